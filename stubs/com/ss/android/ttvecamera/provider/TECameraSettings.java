// Stand-in for the camera SDK's provider settings (absent here): only the two listener types
// that the video SDK's camera frames extend.
package com.ss.android.ttvecamera.provider;

import android.graphics.SurfaceTexture;

public class TECameraSettings {

    public interface CameraListener {
    }

    public interface SurfaceTextureListener {
        void onSurfaceTextureChanged(SurfaceTexture surfaceTexture, boolean flag);
    }
}
