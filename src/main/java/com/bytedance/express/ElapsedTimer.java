/*
 * Measures wall-clock and monotonic time elapsed since construction and keeps a separate
 * caller-fed total.
 */
package com.bytedance.express;

import com.bytedance.express.util.ClockUtils;

public final class ElapsedTimer {
    private long accumulated;
    private long elapsedMillis;
    private long elapsedNanos;
    /**
     * Set true at construction and never cleared.
     */
    private boolean running;
    private long startMillis;
    private long startNanos;

    public final long getElapsedNanos() {
        return this.elapsedNanos;
    }

    public final long getAccumulated() {
        return this.accumulated;
    }

    public final long getElapsedMillis() {
        return this.elapsedMillis;
    }

    public ElapsedTimer() {
        this.startNanos = System.nanoTime();
        this.startMillis = ClockUtils.currentTimeMillis();
        this.running = true;
    }

    public final void stop() {
        // Each stop call measures again from construction, overwriting the previous result.
        this.elapsedNanos = System.nanoTime() - this.startNanos;
        this.elapsedMillis = ClockUtils.currentTimeMillis() - this.startMillis;
    }

    public final void accumulate(long diff) {
        // Independent of the timing fields: it sums only the diffs callers pass in.
        this.accumulated += diff;
    }
}
