// Stands in for the identity SDK's camera-texture GL renderer (rotation, crop, draw to the screen
// and read back into a pixel buffer): no GL context here, so the settings are kept, the pixel
// buffer is left as it is and nothing is drawn.
package com.ss.android.bytedcert.camera.common.gl;

import java.nio.ByteBuffer;

public class GlRenderer {
    private int orientation;
    private boolean flip;
    private int displayMode;
    private float[] crop = {0f, 0f, 1f, 1f};
    private float cropScale;
    private int width;
    private int height;
    private int outputTexture = -1;

    public void setRotation(int orientation, boolean flip) {
        this.orientation = orientation;
        this.flip = flip;
    }

    public void setOrientation(int orientation, boolean flip) {
        setRotation(orientation, flip);
    }

    public void setDisplayMode(int mode) {
        this.displayMode = mode;
    }

    public void setCropRect(float left, float top, float right, float bottom) {
        crop = new float[]{left, top, right, bottom};
    }

    public void setCropScale(float scale) {
        this.cropScale = scale;
    }

    public void setMargin(float margin) {
        setCropScale(margin);
    }

    public void setSize(int viewWidth, int viewHeight, int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setSizes(int viewWidth, int viewHeight, int width, int height) {
        setSize(viewWidth, viewHeight, width, height);
    }

    public void initBuffers(boolean withTextures, int width, int height) {
        this.width = width;
        this.height = height;
        if (withTextures && outputTexture == -1) {
            outputTexture = GlUtil.newTextureId();
        }
    }

    public void configure(boolean withTextures, int width, int height) {
        initBuffers(withTextures, width, height);
    }

    /** Returns the texture the frame was drawn into: the camera texture itself here. */
    public int drawToTexture(int cameraTexture, ByteBuffer pixels, float[] matrix) {
        return cameraTexture;
    }

    public int drawToBuffer(int cameraTexture, ByteBuffer pixels, float[] matrix) throws GlUtil.GlException {
        return drawToTexture(cameraTexture, pixels, matrix);
    }

    public void draw(int texture, int textureCount) {
    }

    public void drawFrame(int texture, int textureCount) throws GlUtil.GlException {
        draw(texture, textureCount);
    }

    public void release() {
        outputTexture = -1;
    }
}
