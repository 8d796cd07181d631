/*
 * Immutable rectangle given as an origin plus a size; the fields are set once in the constructor
 * and only read afterwards.
 */
package com.bytedance.lighten.core;

/**
 * The part of a decoded bitmap to keep: its top-left corner and its size, in pixels.
 */
public class CropRegion {
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    /**
     * No checks are made: negative or out-of-bounds values are stored as given.
     */
    public CropRegion(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }
}
