/*
 * Lists the calls a video step makes back to its host screen: loading and dialogs, switching
 * between record and preview fragments, recording control, prompt progress, retry counting, and
 * delivering the final BdResponse.
 */
package com.ss.android.bytedcert.video;

public interface VideoUploadCallback {void showLoading();

    void startRecording();

    void onVideoRetry();

    void onUploadRetry();

    void onResult(com.ss.android.bytedcert.upload.BdResponse result);

    void updateProgress(java.lang.String text, int position);

    void showDialog(java.lang.String title, java.lang.String message, java.lang.String buttonCancel, java.lang.String buttonConfirm, com.ss.android.bytedcert.dialog.CommonDialog.ButtonListener listener, int errorCode);

    void pauseRecording();

    void showFragment(java.lang.String fragmentTag);

    void dismissDialog();
}
