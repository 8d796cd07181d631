/*
 * Describes one camera output target: pixel format, frame size, surface texture, mirror and flip
 * flags, a ready flag and a listener for size changes. Subclasses fix the pixel format in their
 * constructors and may keep their own surface texture field behind an overridden getter. A frame
 * is valid only with a positive width and height and a size listener; readiness is tracked
 * separately.
 */
package com.ss.android.vesdk.c;

import android.graphics.SurfaceTexture;

import com.ss.android.ttvecamera.TECameraFrame;
import com.ss.android.ttvecamera.TEFrameSizei;
import com.ss.android.ttvecamera.provider.TECameraSettings;

public class CameraFrame {

    public boolean enabled;
    SurfaceTexture surfaceTexture;
    /**
     * Written through setFlipped; this class has no getter for it.
     */
    boolean flipped;
    TEFrameSizei frameSize;
    TECameraFrame.ETEPixelFormat pixelFormat;
    SizeListener sizeListener;
    boolean mirrored;
    /**
     * Starts true, so a new frame counts as ready until setReady(false) is called.
     */
    private boolean ready = true;
    public CameraFrame(TECameraFrame.ETEPixelFormat pixelFormat, TEFrameSizei frameSize,
                       SizeListener sizeListener, boolean mirrored, SurfaceTexture surface        ) {
        this.pixelFormat = pixelFormat;
        this.frameSize = frameSize;
        this.sizeListener = sizeListener;
        this.mirrored = mirrored;
        this.surfaceTexture = surface;
    }

    public TECameraFrame.ETEPixelFormat getPixelFormat() {
        return pixelFormat;
    }

    public TEFrameSizei getFrameSize() {
        return frameSize;
    }

    public void setFrameSize(TEFrameSizei frameSize) {
        this.frameSize = frameSize;
    }

    public SizeListener getSizeListener() {
        return sizeListener;
    }

    public void setSizeListener(SizeListener sizeListener) {
        this.sizeListener = sizeListener;
    }

    public boolean isMirrored() {
        return mirrored;
    }

    /**
     * A null frameSize fails before width and height are read, and a 0x720 size fails, as does a
     * missing listener. Pixel format and surface texture are not checked.
     */
    public boolean isValid() {
        return frameSize != null
                && frameSize.width > 0 && frameSize.height > 0
                && sizeListener != null;
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Combines surface texture and size notifications and adds a callback for flip changes.
     */
    public interface FrameListener extends TECameraSettings.SurfaceTextureListener, SizeListener {

        @Override
        void onSurfaceTextureChanged(SurfaceTexture surfaceTexture, boolean flag);

        void onFlipChanged(boolean flipped);
    }

    public interface SizeListener extends TECameraSettings.CameraListener {
        /**
         * 摄像头捕获预览画面的尺寸变化了.
         */
        void onFrameSizeChanged(TEFrameSizei size);
    }
}
