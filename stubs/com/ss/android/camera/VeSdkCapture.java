// Stand-in for the video-editing SDK's camera capture (a device: there is no camera engine on this
// host). The preview calls draw nothing; a picture is a blank frame of the preview's size as the
// back camera's sensor gives it (landscape), JPEG-encoded; a recording writes an empty clip file in
// the app's cache folder and, when stopped, reports that file finished.
package com.ss.android.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.SurfaceView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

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

    private Activity activity;
    private SurfaceView surfaceView;
    private File clip;

    public void prepare(Activity activity, SurfaceView surfaceView) {
        this.activity = activity;
        this.surfaceView = surfaceView;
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
        if (activity == null) {
            callback.onError(new IllegalStateException("camera not prepared"));
            return;
        }
        int w = surfaceView.getWidth();
        int h = surfaceView.getHeight();
        if (w <= 0 || h <= 0) {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            w = metrics.widthPixels;
            h = metrics.heightPixels;
        }
        Bitmap frame = Bitmap.createBitmap(Math.max(w, h), Math.min(w, h), Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        frame.recycle();
        callback.onPictureTaken(out.toByteArray());
    }

    public void startRecord(RecordCallback callback) {
        if (activity == null) {
            callback.onMessage("camera not prepared");
            return;
        }
        File file = new File(activity.getCacheDir(), "VID_" + System.currentTimeMillis() + ".mp4");
        try {
            file.createNewFile();
        } catch (IOException e) {
            callback.onMessage(e.getMessage());
            return;
        }
        clip = file;
        callback.onRecordStarted();
    }

    public void stopRecord(RecordCallback callback) {
        stopRecord(callback, true);
    }

    public void stopRecord(RecordCallback callback, boolean notify) {
        File done = clip;
        clip = null;
        if (callback == null || !notify) {
            return;
        }
        if (done == null) {
            callback.onMessage("not recording");
        } else {
            callback.onRecordFinished(done.getAbsolutePath());
        }
    }
}
