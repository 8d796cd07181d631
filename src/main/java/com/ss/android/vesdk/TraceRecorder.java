/*
 * Process-wide stack of trace section names guarded by the class lock, so begin and end calls from
 * different threads pair in call order.
 */
package com.ss.android.vesdk;

import java.util.ArrayDeque;

/**
 * Keeps the names of the trace sections begun and not yet ended, newest last; end closes the
 * newest one.
 */
public class TraceRecorder {
    private static final ArrayDeque<String> openSections = new ArrayDeque<>();

    public static synchronized void begin(String sectionName) {
        openSections.addLast(sectionName);
    }

    public static synchronized void end() {
        // pollLast returns null on an empty deque, so an end with no open section does nothing.
        openSections.pollLast();
    }

    public static synchronized void reset() {
        openSections.clear();
    }
}
