/*
 * Fixed-type event whose payload is set once in the constructor; a layer gets it only when its
 * getEventTypes lists 108.
 */
package com.ss.android.videoshop.b;

/**
 * The buffered part of the video (108), in percent.
 */
public class BufferUpdateEvent extends VideoEvent {
    private final int percent;

    public BufferUpdateEvent(int percent) {
        super(108);
        this.percent = percent;
    }

    public int getPercent() {
        return percent;
    }
}
