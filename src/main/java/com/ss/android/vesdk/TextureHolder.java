/*
 * Owns a GL texture id and a SurfaceTexture that streams frames into it, and forwards
 * frame-available callbacks to a listener that can be swapped at any time. initTexture builds both
 * together, or createTextureId and createSurfaceTexture build them separately. attach and detach
 * move the SurfaceTexture between GL contexts, and an attach flagged with setPendingAttach is done
 * by the next updateFrame before it latches the image.
 */
package com.ss.android.vesdk;

import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.SystemClock;
import com.ss.android.medialib.gl.TextureUtils;
import com.ss.android.vesdk.texture.TextureSurface;

public class TextureHolder {
    protected int textureId;
    protected SurfaceTexture surfaceTexture;
    private SurfaceTexture.OnFrameAvailableListener frameListener;
    protected float[] transformMatrix = new float[16];
    /**
     * Set through setPendingAttach and cleared by updateFrame once the attach has run on the
     * calling thread.
     */
    private boolean pendingAttach = false;
    private volatile boolean released = false;
    /**
     * Starts as Detached, so the first attach() call binds the SurfaceTexture to textureId.
     */
    private AttachStatus attachStatus = AttachStatus.Detached;

    public void setOnFrameAvailableListener(SurfaceTexture.OnFrameAvailableListener listener) {
        frameListener = listener;
    }

    public void initTexture() {
        textureId = TextureUtils.createTexture();
        surfaceTexture = new TextureSurface(textureId);
        // The field is read on each callback, so a listener set after initTexture still receives
        // frames.
        surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                if (frameListener != null) {
                    frameListener.onFrameAvailable(surfaceTexture);
                }
            }
        });
    }

    public void release() {
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }

        // Zero means no texture, so a second release() call deletes nothing.
        if (textureId != 0) {
            TextureUtils.deleteTexture(textureId);
            textureId = 0;
        }
    }

    public void updateFrame() {
        // The attach runs here on the thread that updates frames, and it must come before
        // updateTexImage.
        if (pendingAttach) {
            attach();
            pendingAttach = false;
        }
        surfaceTexture.updateTexImage();
    }

    public double getFrameLatency() {
        if (surfaceTexture == null) {
            return -1d;
        }

        final long now = System.nanoTime();

        // The timestamp's clock base is unknown, so compare it against several clocks and use the closest one.
        final long offsetJavaNanoTime = Math.abs(now - surfaceTexture.getTimestamp());

        // elapsedRealtimeNanos needs API 17, so older devices use Long.MAX_VALUE to keep this
        // clock out of the minimum.
        final long offsetElapsedTime = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                ? Long.MAX_VALUE : Math.abs(SystemClock.elapsedRealtimeNanos() - surfaceTexture.getTimestamp());


        // Milliseconds times 1000000 gives nanoseconds, so this candidate is only accurate to a
        // millisecond.
        final long offsetUpTime = Math.abs(SystemClock.uptimeMillis() * 1000000 - surfaceTexture.getTimestamp());


        final long nearestZeroOffset = Math.min(Math.min(offsetJavaNanoTime, offsetElapsedTime), offsetUpTime);

        // Nanoseconds divided by 1000000 give milliseconds as a double.
        return (double) (now - nearestZeroOffset) / 1000000d;
    }

    public int getTextureId() {
        return this.textureId;
    }

    public SurfaceTexture getSurfaceTexture() {
        return this.surfaceTexture;
    }

    public void setSurfaceTexture(SurfaceTexture texture) {
        surfaceTexture = texture;
    }

    public void createTextureId() {
        textureId = TextureUtils.createTexture();
    }

    public void createSurfaceTexture(boolean hasAttachedInOtherContext) {
        surfaceTexture = new TextureSurface(hasAttachedInOtherContext);
    }

    public void setPendingAttach(boolean pendingAttach) {
        this.pendingAttach = pendingAttach;
    }

    public boolean detach() {
        // Acts only when the stored status is Attached and returns true just for that change.
        if (AttachStatus.Attached == attachStatus) {
            surfaceTexture.detachFromGLContext();
            attachStatus = AttachStatus.Detached;
            return true;
        }
        return false;
    }

    public boolean attach() {
        if (AttachStatus.Detached == attachStatus) {
            surfaceTexture.attachToGLContext(textureId);
            attachStatus = AttachStatus.Attached;
            return true;
        }
        return false;
    }

    public boolean isPendingAttach() {
        return pendingAttach;
    }

    enum AttachStatus {
        Attached, Detached
    }
}
