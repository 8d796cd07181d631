package com.bytedance.ies.stark.framework.listener;

import android.content.Context;

import kotlin.Metadata;

/**
 * the listener which listen application in background
 */
@Metadata
public interface OnApplicationBackgroundListener {
    /**
     * Called when the application moves to the background.
     */
    void onApplicationBackground(Context context);
}
