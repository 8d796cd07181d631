/*
 * Names the two ways a frame arrives: as an OES texture or as a buffer.
 */
package com.ss.android.ttvecamera;

/**
 * A camera frame; its pixel format says how the frame's data is carried.
 */
public class TECameraFrame {

    public enum ETEPixelFormat {
        PIXEL_FORMAT_OpenGL_OES,
        PIXEL_FORMAT_BUFFER
    }
}
