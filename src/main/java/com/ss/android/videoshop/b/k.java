package com.ss.android.videoshop.b;

/**
 * The playing position (200): current position and duration in milliseconds.
 */
public class k extends g {
    private final long position;
    private final long duration;

    public k(long position, long duration) {
        super(200);
        this.position = position;
        this.duration = duration;
    }

    public long a() {
        return position;
    }

    public long c() {
        return duration;
    }
}
