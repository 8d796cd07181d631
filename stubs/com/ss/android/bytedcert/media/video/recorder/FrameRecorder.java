// Stands in for the identity SDK's frame video recorder (a hardware video encoder fed camera frames):
// here the frames are written raw, one after another, to the given file.
package com.ss.android.bytedcert.media.video.recorder;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;

public class FrameRecorder {

    public interface RecorderListener {
        void onPrepared();

        void onStopped();
    }

    private RecorderListener listener;
    private String path;
    private FileOutputStream out;
    private String initError;
    private boolean stopped = true;

    public void setListener(RecorderListener listener) {
        this.listener = listener;
    }

    /** Opens the file; returns null when recording started, else the error. */
    public String start(Context context, int width, int height, String path, int fps, boolean audio) {
        prepare(context, width, height, path, fps, audio);
        start();
        return initError;
    }

    public void start(Context context, int width, int height, String path, int fps) {
        prepare(context, width, height, path, fps, false);
    }

    public void prepare(Context context, int width, int height, String path, int fps, boolean audio) {
        this.path = path;
    }

    public synchronized void prepare() {
        if (out != null || path == null) {
            return;
        }
        try {
            out = new FileOutputStream(path);
            initError = null;
            stopped = false;
        } catch (IOException e) {
            initError = e.toString();
            return;
        }
        if (listener != null) {
            listener.onPrepared();
        }
    }

    public void start() {
        prepare();
    }

    public String getInitError() {
        return initError;
    }

    /** Ready for a new recording: none is open. */
    public boolean isReady() {
        return out == null;
    }

    public boolean isStopped() {
        return stopped;
    }

    public synchronized int writeFrame(byte[] frame, int length, long timeUs) {
        if (out == null) {
            return -1;
        }
        try {
            out.write(frame, 0, length);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    public int encodeFrame(byte[] frame, int length, long timeUs) {
        return writeFrame(frame, length, timeUs);
    }

    public int feedFrame(byte[] frame, int length, long timeUs) {
        return writeFrame(frame, length, timeUs);
    }

    public void stop() {
        synchronized (this) {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
                out = null;
            }
            stopped = true;
        }
        if (listener != null) {
            listener.onStopped();
        }
    }

    public void release() {
        stop();
        listener = null;
    }
}
