/*
 * Camera frame in buffer pixel format that carries a texture index and its own surface texture
 * field. The constructor stores the texture both in the base class and in surfaceTexture2.
 * getSurfaceTexture returns surfaceTexture2, which only the constructor assigns.
 */
package com.ss.android.vesdk.c;

import android.graphics.SurfaceTexture;

import com.ss.android.ttvecamera.TECameraFrame;
import com.ss.android.ttvecamera.TEFrameSizei;

public class TextureCameraFrame extends CameraFrame {

    /**
     * Always overwritten by the constructor argument.
     */
    private int textureIndex = 0;

    private SurfaceTexture surfaceTexture2;

    public TextureCameraFrame(TEFrameSizei frameSize, SizeListener cameraSizeListener, boolean mirrored,
                              SurfaceTexture surfaceTexture, int textureIndex) {
        super(TECameraFrame.ETEPixelFormat.PIXEL_FORMAT_BUFFER, frameSize, cameraSizeListener, mirrored, surfaceTexture);
        this.surfaceTexture2 = surfaceTexture;
        this.textureIndex = textureIndex;
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture2;
    }

    public int getTextureIndex() {
        return textureIndex;
    }

    @Override
    public boolean isValid() {
        // Adds no checks beyond the base size and listener test.
        return super.isValid();
    }
}
