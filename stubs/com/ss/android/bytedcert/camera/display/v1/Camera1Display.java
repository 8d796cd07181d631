// Stands in for the identity SDK's old-camera-API display (devices below API 21): no camera of that
// kind here, so the preview never starts and no frame arrives.
package com.ss.android.bytedcert.camera.display.v1;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.ss.android.bytedcert.camera.common.CameraDisplay;
import com.ss.android.bytedcert.camera.common.CameraFactory;
import com.ss.android.bytedcert.camera.common.CameraListeners;
import com.ss.android.bytedcert.dialog.camera.api.CameraDialog;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Camera1Display extends CameraDisplay {

    public Camera1Display(Context context, CameraDialog dialog, CameraListeners.SizeListener listener,
            GLSurfaceView glView, boolean flip, boolean mirror) {
        super(context, dialog, listener, glView, flip, mirror);
    }

    @Override
    public void startPreview() {
    }

    @Override
    public void stopPreview() {
    }

    @Override
    public void setWhiteBalance(CameraFactory.WhiteBalanceType type) {
    }

    @Override
    public void setResultCallback(ResultCallback callback) {
    }

    @Override
    public void setStateCallback(StateCallback callback) {
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }
}
