/*
 * Gives every caller the same logger, which writes each line to logcat at info level under the
 * caller's tag.
 */
package com.bytedance.push;

import android.util.Log;

/**
 * Entry to the push support pieces the vendor handlers use: the push log.
 */
public class PushSupport {
    private static final PushLogger LOGGER = (tag, msg) -> Log.i(tag, msg);

    public static PushLogger logger() {
        return LOGGER;
    }

    /** Log sink of the push channels. */
    public interface PushLogger {
        void log(String tag, String msg);
    }
}
