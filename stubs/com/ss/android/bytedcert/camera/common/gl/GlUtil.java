// Stands in for the identity SDK's GL helpers (texture creation, GL error checks); no GL context
// here: textures get fresh ids and nothing is drawn.
package com.ss.android.bytedcert.camera.common.gl;

public class GlUtil {
    private static int nextTexture = 1;

    public static class GlException extends RuntimeException {
        public GlException(String message) {
            super(message);
        }
    }

    public static synchronized int newTextureId() {
        return nextTexture++;
    }

    public static void createTextures(int width, int height, int[] textures, int target) {
        for (int i = 0; i < textures.length; i++) {
            textures[i] = newTextureId();
        }
    }
}
