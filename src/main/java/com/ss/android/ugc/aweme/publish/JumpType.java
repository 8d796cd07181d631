/*
 * Enum of two jump kinds, REVIEW_VIDEO and LOCAL_VIDEO, with no behaviour.
 */
package com.ss.android.ugc.aweme.publish;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

import kotlin.Metadata;

@Metadata
public enum JumpType {
    REVIEW_VIDEO,
    LOCAL_VIDEO;

    public static ChangeQuickRedirect changeQuickRedirect;
}
