/*
 * Thirty-one constants naming lifecycle callbacks and page events, several in pairs such as
 * BEFORE_SUPER_ON_CREATE and ON_CREATE. They carry no data, so only identity and ordinal tell them
 * apart.
 */
package com.ss.android.ugc.aweme.tetris;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

import kotlin.Metadata;

@Metadata
public enum State {
    /**
     * Declaration order fixes ordinal(); inserting a constant shifts the ordinal of every later
     * one.
     */
    BEFORE_SUPER_ON_CREATE,
    ON_CREATE,
    BEFORE_SUPER_ON_START,
    ON_START,
    BEFORE_SUPER_ON_RESUME,
    ON_RESUME,
    BEFORE_SUPER_ON_PAUSE,
    ON_PAUSE,
    BEFORE_SUPER_ON_STOP,
    ON_STOP,
    BEFORE_SUPER_ON_DESTROY,
    ON_DESTROY,
    ON_ACTIVITY_RESULT,
    ON_WINDOW_FOCUS_CHANGED,
    ON_WINDOW_FOCUS_CHANGED_FIRST_VISIBLE,
    ON_WINDOW_FOCUS_CHANGED_END,
    ON_SAVE_INSTANCE_STATE,
    ON_RESTORE_INSTANCE_STATE,
    ON_NIGHT_MODE_CHANGED,
    BEFORE_ON_CONFIGURATION_CHANGED,
    ON_CONFIGURATION_CHANGED,
    ON_SET_STATUS_BAR_COLOR,
    ON_CREATE_VIEW_BEFORE,
    ON_CREATE_VIEW,
    BEFORE_SUPER_ON_VIEW_CREATED,
    ON_VIEW_CREATED,
    BEFORE_SUPER_ON_DESTROY_VIEW,
    ON_DESTROY_VIEW,
    /**
     * NULL is an ordinary constant, not a Java null reference.
     */
    NULL,
    BOTTOM_TAB_CLICK,
    PAGE_SELECTED;

    public static ChangeQuickRedirect changeQuickRedirect;
}
