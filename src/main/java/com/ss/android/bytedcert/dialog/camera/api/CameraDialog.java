/*
 * Gives a capture screen and its camera read access to the face flow's liveness settings, retry
 * count and params. It also offers a way to record timing points and gives the preview settings to
 * use.
 */
package com.ss.android.bytedcert.dialog.camera.api;

import com.ss.android.bytedcert.model.CertFlowParams;
import com.ss.android.bytedcert.model.LiveInfo;

/** What a capture screen and its camera read from the face flow that started it. */
public interface CameraDialog {
    LiveInfo getLiveInfo();

    boolean isLiveDone();

    int getRetryCount();

    CertFlowParams getParams();

    void recordTimestamp(String key, String type);

    /** 1: the preview is drawn through the GL surface. */
    int getPreviewMode();

    /** Extra textures the renderer keeps per frame. */
    int getTextureCount();
}
