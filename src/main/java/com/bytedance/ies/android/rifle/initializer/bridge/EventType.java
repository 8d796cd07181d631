/*
 * Kinds of bridge event, used to key observer registration and dispatch.
 */
package com.bytedance.ies.android.rifle.initializer.bridge;

public enum EventType {
    CLOSE, BROADCAST, SHOW_LOADING, HIDE_LOADING, POP_GESTURE_CONTROL, UPDATE_NAV_BAR, DOWNLOAD_APP_METHOD
}
