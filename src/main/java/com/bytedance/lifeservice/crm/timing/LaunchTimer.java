/*
 * Keeps launch timing state in static fields shared by every caller. startTime and lastTime begin
 * at -1, and only lastTime can be changed here, taking any value unchecked.
 */
package com.bytedance.lifeservice.crm.timing;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.Metadata;

@Metadata
public final class LaunchTimer {
    public static final LaunchTimer INSTANCE = new LaunchTimer();
    private static long startTime = -1;
    private static long lastTime = -1;
    private static ConcurrentHashMap<String, Long> timestamps = new ConcurrentHashMap<>();

    private LaunchTimer() {
    }

    public final void setLastTime(long j) {
        lastTime = j;
    }

}
