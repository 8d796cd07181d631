// Stands in for the identity SDK's camera preview settings: the camera the preview opens (0 back, 1 front).
package com.ss.android.bytedcert.view.camera;

public class CameraConfig {
    public static int cameraId = 0;
}
