/*
 * Camera frame fixed to the OpenGL OES pixel format, carrying an index and its own surface texture
 * field. The constructor stores the texture both in the base class and in surfaceTexture3. The
 * overridden getter and setter use only surfaceTexture3, so later changes here leave the base
 * field at its constructor value.
 */
package com.ss.android.vesdk.c;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.ss.android.ttvecamera.TECameraFrame;
import com.ss.android.ttvecamera.TEFrameSizei;

public class OesCameraFrame extends CameraFrame {
    private int index;
    private SurfaceTexture surfaceTexture3;
    private Surface surface;

    public OesCameraFrame(TEFrameSizei frameSize, SizeListener cameraSizeListener, boolean mirrored, int index, SurfaceTexture surfaceTexture) {
        super(TECameraFrame.ETEPixelFormat.PIXEL_FORMAT_OpenGL_OES, frameSize, cameraSizeListener, mirrored, surfaceTexture);
        this.index = index;
        this.surfaceTexture3 = surfaceTexture;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture3;
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture3 = surfaceTexture;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Adds no checks of its own: validity still rests only on the size and the listener.
     */
    @Override
    public boolean isValid() {
        return super.isValid();
    }

    public Surface getSurface() {
        return surface;
    }
}
