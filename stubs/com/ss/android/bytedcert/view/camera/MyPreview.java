// Stands in for the identity SDK's camera preview widget (a SurfaceView driving the camera): no
// camera device here, so the view shows nothing and no picture is taken.
package com.ss.android.bytedcert.view.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class MyPreview extends SurfaceView {
    public MyPreview(Context context) {
        super(context);
    }

    public MyPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void takePicture(PhotoCallback callback) {
    }

    public void restartPreview() {
    }

    public void switchCamera() {
        CameraConfig.cameraId = CameraConfig.cameraId == 1 ? 0 : 1;
    }

    public int getCamId() {
        return CameraConfig.cameraId;
    }

    public void turnOnFlash() {
    }

    public void turnOffFlash() {
    }
}
