// Stand-in for the video-editing SDK's camera capture. There is no camera engine on this host:
// the preview calls do nothing, a photo fails through onError and a recording never starts
// (onMessage says why), so the capture screen runs and reports the failure.
package com.ss.android.camera;

import android.app.Activity;
import android.view.SurfaceView;

public class VeSdkCapture {
    public interface TakePictureCallback {
        void onPictureTaken(byte[] data);

        void onError(Exception e);
    }

    public interface RecordCallback {
        void onRecordStarted();

        void onMessage(String message);

        void onRecordFinished(String videoPath);
    }

    public void prepare(Activity activity, SurfaceView surfaceView) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void startPreview() {
    }

    public void stopPreview() {
    }

    public void takePicture(TakePictureCallback callback) {
        callback.onError(new IllegalStateException("no camera engine"));
    }

    public void startRecord(RecordCallback callback) {
        callback.onMessage("no camera engine");
    }

    public void stopRecord(RecordCallback callback) {
        stopRecord(callback, true);
    }

    public void stopRecord(RecordCallback callback, boolean notify) {
        if (callback != null && notify) {
            callback.onMessage("not recording");
        }
    }
}
