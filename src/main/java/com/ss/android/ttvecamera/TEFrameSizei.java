/*
 * A mutable width and height pair with no checks, so zero or negative values pass through.
 */
package com.ss.android.ttvecamera;

/**
 * A frame size in whole pixels.
 */
public class TEFrameSizei {
    public int width;
    public int height;
}
