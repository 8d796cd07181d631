/*
 * Static helpers that turn a playback position into a clock text or a capped progress percent.
 */
package com.ss.android.videoshop.utils;

import java.util.Locale;

/**
 * Player time texts and progress percents.
 */
public class TimeUtils {
    /** 65000 gives "01:05", 3725000 gives "01:02:05". */
    public static String milliSecondsToTimer(long millis) {
        // Negative input becomes "00:00", and leftover milliseconds are dropped, so 999 also gives
        // "00:00".
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** The position as a percent (0 to 100) of the duration; 0 for an unknown duration. */
    public static float timeToPercent(long position, long duration) {
        // 30000 of 120000 gives 25.0, and a position past the end still gives 100.
        return duration > 0 ? Math.min(100f, position * 100f / duration) : 0f;
    }
}
