// Stands in for the identity SDK's external (camera) texture helper: a fresh texture id, no GL.
package com.ss.android.bytedcert.camera.common.gl;

public class GlTextureUtil {
    public static int createExternalTexture() {
        return GlUtil.newTextureId();
    }
}
