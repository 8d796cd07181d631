/*
 * Base of all events; SimpleMediaView matches getType against each layer's getEventTypes.
 */
package com.ss.android.videoshop.b;

/**
 * A player event handed to the layers that list its type.
 */
public class VideoEvent {
    private final int type;

    public VideoEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
