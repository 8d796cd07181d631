// Stands in for the identity SDK's GL geometry constants: the full-screen quad.
package com.ss.android.bytedcert.camera.common.gl;

public class GlGeometry {
    public static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
}
