// Stands in for the identity SDK's bitmap-to-texture GL renderer: no GL context here, so it keeps
// the last bitmap per texture and draws nothing.
package com.ss.android.bytedcert.camera.common.gl;

import android.graphics.Bitmap;

public class BitmapRenderer {
    private Bitmap bitmap;

    public int createTexture() {
        return GlUtil.newTextureId();
    }

    public void setViewportSize(int width, int height) {
    }

    public void updateTexture(int texture, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void draw(int width, int height, int texture) {
    }

    public void release() {
        bitmap = null;
    }
}
