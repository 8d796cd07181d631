// Stand-in for the absent upload SDK (com.ss.bduploader): no upload service is reachable here, so a started
// upload ends with the failure notify (2) and cancelUpload with the cancel notify (3).
package com.ss.bduploader;

import android.os.Handler;
import android.os.Looper;

/** The settings both uploaders take, and their start, cancel and close. */
public abstract class UploaderBase {
    static final int NOTIFY_FAIL = 2;
    static final int NOTIFY_CANCEL = 3;
    static final long ERROR_NO_SERVICE = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    String uploadDomain;
    String traceId;
    boolean started;
    boolean closed;

    /**
     * These setters drop their arguments in this stub, whereas the SDK signs its upload requests
     * with the keys and token; the upload domain here only words the failure message.
     */
    public void setTopAccessKey(String accessKey) {}
    public void setTopSecretKey(String secretKey) {}
    public void setTopSessionToken(String sessionToken) {}
    public void setUploadDomain(String domain) { uploadDomain = domain; }
    public void setTraceId(String traceId) { this.traceId = traceId; }
    public void setNetworkType(int key, int value) {}
    public void setOpenBoe(boolean boe) {}

    public void start() {
        if (started || closed) return;
        started = true;
        handler.post(() -> notifyEnd(NOTIFY_FAIL, ERROR_NO_SERVICE, "no upload service for " + uploadDomain));
    }

    public void cancelUpload() {
        if (started && !closed) handler.post(() -> notifyEnd(NOTIFY_CANCEL, 0, "cancelled"));
    }

    public void stop() { cancelUpload(); }

    public void close() { closed = true; }

    abstract void notifyEnd(int what, long errorCode, String message);
}
