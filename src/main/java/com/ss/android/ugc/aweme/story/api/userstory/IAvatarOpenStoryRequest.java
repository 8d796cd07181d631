/*
 * Interface with no methods that groups the types an open-story request uses: a four-step State,
 * an ErrorType for failures and an empty listener interface. Implementers therefore need no
 * members, as DefaultOpenStoryRequest shows.
 */
package com.ss.android.ugc.aweme.story.api.userstory;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

import kotlin.Metadata;

/**
 * 用来接收有关UserStory模块的
 * listener，和状态
 */
@Metadata
public interface IAvatarOpenStoryRequest {

    /*
     * 请求的状态
     */

    @Metadata
    public static enum State {
        READY,IN_PROGRESS,CANCELED,FINISHED;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /*
     * 请求失败的类型
     */
    @Metadata
    public static enum ErrorType {
        EMPTY, NET_ERROR, TIME_OUT, OTHER_ERROR;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    @Metadata
    public static interface OpenStoryRequestListener {
    }

}
