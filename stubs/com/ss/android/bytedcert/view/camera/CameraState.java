// Stands in for the identity SDK's camera preview state holder (0: idle).
package com.ss.android.bytedcert.view.camera;

public class CameraState {
    public static int state = 0;
}
