/*
 * Camera frame that targets an android.view.Surface and starts with every base field null. The
 * frame size and size listener have to be set before isValid can pass.
 */
package com.ss.android.vesdk.c;

import android.view.Surface;

public class SurfaceCameraFrame extends CameraFrame {

    private Surface surface;
    private int index;

    /**
     * Because the constructor is protected, only subclasses or code in this package can create
     * instances.
     */
    protected SurfaceCameraFrame() {
        super(null, null, null, false,null);
    }

    public Surface getSurface() {
        return surface;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public boolean isValid() {
        // Also requires a surface assigned through setSurface.
        return super.isValid() && surface != null;
    }

}
