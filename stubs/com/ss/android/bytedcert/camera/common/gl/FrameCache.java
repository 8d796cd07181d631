// Stands in for the identity SDK's frame cache: keeps the latest camera frame for the next draw.
package com.ss.android.bytedcert.camera.common.gl;

public class FrameCache {
    private byte[] frame;

    public synchronized void setFrame(byte[] frame) {
        this.frame = frame;
    }

    public synchronized byte[] getFrame() {
        byte[] f = frame;
        frame = null;
        return f;
    }
}
