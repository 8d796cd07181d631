/*
 * Type-only event; PlaybackController uses it for every state change that carries no data.
 */
package com.ss.android.videoshop.b;

/**
 * An event with no data, such as one a layer tells the other layers.
 */
public class SimpleVideoEvent extends VideoEvent {
    public SimpleVideoEvent(int type) {
        super(type);
    }
}
