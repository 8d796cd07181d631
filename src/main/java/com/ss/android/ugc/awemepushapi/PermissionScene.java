/*
 * Names the screens where a push permission prompt may be shown; each constant holds a fixed
 * lowercase key that the loaders receive alongside a PermissionType.
 */
package com.ss.android.ugc.awemepushapi;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

import kotlin.Metadata;

/**
 * 透出权限的场景
 */
@Metadata
public enum PermissionScene {

    // 发布成功
    SCENE_AFTER_PUBLISH("after_publish"),
    // 关注tab
    SCENE_TAB_FRIEND("tab_friend"),
    // 消息列表
    SCENE_IM_MESSAGE_LIST("im_message_list"),
    // 消息详情
    SCENE_IM_MESSAGE_DETAIL("im_message_detail");

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The string key read through getScene, for example "tab_friend" for SCENE_TAB_FRIEND.
     */
    private final String scene;

    PermissionScene(String scene) {
        this.scene = scene;
    }

    public final String getScene() {
        return scene;
    }

}
