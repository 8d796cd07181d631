/*
 * Durations taken from it can jump if the device clock is changed.
 */
package com.ss.android.cert.manager.utils;

/**
 * Wall-clock time in milliseconds for the SDK's durations and timestamps.
 */
public class TimeProvider {
    public static long now() {
        return System.currentTimeMillis();
    }
}
