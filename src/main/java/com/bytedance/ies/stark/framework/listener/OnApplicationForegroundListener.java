package com.bytedance.ies.stark.framework.listener;

import android.content.Context;

import kotlin.Metadata;

/**
 * the listener which listen application in foreground
 */
@Metadata
public interface OnApplicationForegroundListener {
    /**
     * Called when the application returns to the foreground.
     */
    void onApplicationForeground(Context context);
}
