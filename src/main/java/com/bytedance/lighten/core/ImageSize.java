/*
 * Plain holder of two int dimensions exposed through getters, with no other logic.
 */
package com.bytedance.lighten.core;

/**
 * Width and height pair that is read-only through these getters.
 */
public class ImageSize {
    private int height;
    private int width;

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }
}
