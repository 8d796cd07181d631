/*
 * Sits between a CertFlow and the screens it opens. The CameraDialog getters, logEvent,
 * getRequester and buildParams all forward to the flow. Record state, video path, spoken code and
 * preview mode are plain fields that the record screen sets. show() replaces any dialog still open
 * with a new CommonDialog, and onResult hands one BdResponse to the stored video listener and then
 * forgets it.
 */
package com.ss.android.bytedcert.dialog.cert.info;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Pair;

import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.callback.VerifyCallbacks;
import com.ss.android.bytedcert.dialog.CommonDialog;
import com.ss.android.bytedcert.dialog.camera.api.CameraDialog;
import com.ss.android.bytedcert.model.CertFlowParams;
import com.ss.android.bytedcert.model.LiveInfo;
import com.ss.android.bytedcert.upload.CertUploader;
import com.ss.android.bytedcert.flow.CertFlow;
import com.ss.android.bytedcert.upload.BdResponse;
import com.ss.android.cert.manager.LocaleUtils;
import com.ss.android.cert.manager.constants.CertConstants;

import java.util.Map;

import org.json.JSONObject;

/**
 * A flow's information dialog: the "title" and "content" it is given, in the asked language.
 * Confirming closes it; cancelling tells the failure listener the user cancelled.
 * It also holds the flow's video recording session: the recorded file, and whether recording is on
 * (frames are not recorded while it is off), the text read aloud, and the listener of the video
 * record screen's result (CertFlow.startVideoRecord). The record screen's camera reads the flow
 * through it, with the preview mode the screen sets.
 */
public class CertDialog implements CameraDialog {
    private final CertFlow flow;
    private CommonDialog dialog;
    private String videoPath;
    private boolean recordEnabled = true;
    private boolean cameraReleased;
    private int previewMode;
    private String randomCode;
    /**
     * Cleared after one delivery, so a second onResult before a new setVideoListener is dropped.
     */
    private VerifyCallbacks.VerifyFailureListener videoListener;

    public void setVideoListener(VerifyCallbacks.VerifyFailureListener listener) {
        this.videoListener = listener;
    }

    /** The video record screen's result goes to the page through startVideoRecord's listener. */
    public void onResult(BdResponse response) {
        if (videoListener != null) {
            // Every result, success or not, goes through onFailure, with errorCode turned into
            // text by String.valueOf.
            videoListener.onFailure(response, String.valueOf(response.errorCode), response.errorMsg);
            videoListener = null;
        }
    }

    public void logEvent(String event, JSONObject params) {
        flow.sendEvent(event, params);
    }

    public CertUploader getRequester() {
        return flow.getFlowController();
    }

    public Map<String, String> buildParams(Map<String, String> params) {
        return flow.buildParamMap(params);
    }

    public void setRandomCode(String code) {
        this.randomCode = code;
    }

    /** The text the user reads aloud in the video. */
    public String getDetailText() {
        return randomCode;
    }

    /**
     * Inactive means paused: after setActive(false), isPaused() returns true.
     */
    public void setActive(boolean active) {
        setRecordEnabled(active);
    }

    public void setCameraReleased(boolean released) {
        this.cameraReleased = released;
    }

    public void setMode(int mode) {
        this.previewMode = mode;
    }

    /**
     * Returns a frame near time 0 (in microseconds), or null when the path can't be read or yields
     * no frame. The retriever is released on both paths.
     */
    public static Bitmap getFirstFrame(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return retriever.getFrameAtTime(0);
        } catch (Exception e) {
            return null;
        } finally {
            // A failing release is swallowed, so the frame or null already chosen is still
            // returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public LiveInfo getLiveInfo() {
        return flow.getLiveInfo();
    }

    @Override
    public boolean isLiveDone() {
        return flow.isLiveDone();
    }

    @Override
    public int getRetryCount() {
        return flow.getRetryCount();
    }

    @Override
    public CertFlowParams getParams() {
        return flow.getParams();
    }

    @Override
    public void recordTimestamp(String key, String type) {
        flow.recordTimestamp(key, type);
    }

    /**
     * 0 until setMode is called.
     */
    @Override
    public int getPreviewMode() {
        return previewMode;
    }

    @Override
    public int getTextureCount() {
        return flow.getTextureCount();
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setRecordEnabled(boolean enabled) {
        this.recordEnabled = enabled;
    }

    public boolean isPaused() {
        return !recordEnabled;
    }

    /**
     * flow must not be null, because every forwarding method dereferences it.
     */
    public CertDialog(CertFlow flow) {
        this.flow = flow;
    }

    public void show(Context context, Map<String, String> params, String ticket, String lang,
            final VerifyCallbacks.VerifyFailureListener listener) {
        // With a non-Activity context nothing is shown and the listener is never called, so the
        // caller gets no result.
        if (!(context instanceof Activity)) {
            return;
        }
        // Closing any earlier dialog first keeps at most one info dialog on screen.
        dismiss();
        dialog = new CommonDialog((Activity) context);
        // A null params map, or a missing key, gives CommonDialog a null title or message. Both
        // button labels come from the requested language.
        dialog.setTitle(params == null ? null : params.get("title"))
                .setMessage(params == null ? null : params.get("content"))
                .setConfirmText(LocaleUtils.getString(context, lang, R.string.byted_know))
                .setCancelText(LocaleUtils.getString(context, lang, R.string.byted_cancel))
                .setListener(new CommonDialog.ButtonListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        // Dismissal happens before the callback. The failure carries the
                        // USER_CANCEL code as text, together with its message.
                        d.dismiss();
                        if (listener != null) {
                            Pair<Integer, String> cancel = CertConstants.ErrorConstants.USER_CANCEL;
                            listener.onFailure(new BdResponse(cancel), String.valueOf(cancel.first), cancel.second);
                        }
                    }

                    @Override
                    public void onConfirm(DialogInterface d) {
                        // Confirm only closes the dialog; the listener hears nothing.
                        d.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * Works with no dialog or with a hidden one. The reference is dropped either way, so the next
     * show starts fresh.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
