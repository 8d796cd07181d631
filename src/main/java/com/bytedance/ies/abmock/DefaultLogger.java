/*
 * Passes tag and message to Log.d unchanged, so logcat's debug filtering applies.
 */
package com.bytedance.ies.abmock;

import android.util.Log;

/**
 * Logs to logcat.
 */
public class DefaultLogger implements ABMockLogger {
    @Override
    public void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
