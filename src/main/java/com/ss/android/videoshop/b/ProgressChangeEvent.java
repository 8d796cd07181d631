/*
 * PlaybackController sends one every 500 ms while playing, after a seek and on completion, reading
 * position and duration from the engine at that moment.
 */
package com.ss.android.videoshop.b;

/**
 * The playing position (200): current position and duration in milliseconds.
 */
public class ProgressChangeEvent extends VideoEvent {
    private final long position;
    private final long duration;

    public ProgressChangeEvent(long position, long duration) {
        super(200);
        this.position = position;
        this.duration = duration;
    }

    public long getPosition() {
        return position;
    }

    public long getDuration() {
        return duration;
    }
}
