package com.ss.android.bytedcert.dialog.camera.api;

import com.ss.android.bytedcert.model.LiveInfo;

/** What a capture screen reads from the face flow that started it. */
public interface CameraDialog {
    LiveInfo getLiveInfo();

    boolean isLiveDone();

    int getRetryCount();
}
