package com.ss.android.bytedcert.dialog.cert.info;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Pair;

import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.callback.VerifyCallbacks;
import com.ss.android.bytedcert.dialog.CommonDialog;
import com.ss.android.bytedcert.flow.CertFlow;
import com.ss.android.bytedcert.upload.BdResponse;
import com.ss.android.cert.manager.LocaleUtils;
import com.ss.android.cert.manager.constants.CertConstants;

import java.util.Map;

/**
 * A flow's information dialog: the "title" and "content" it is given, in the asked language.
 * Confirming closes it; cancelling tells the failure listener the user cancelled.
 * It also holds the flow's video recording session: the recorded file, and whether recording is on
 * (frames are not recorded while it is off).
 */
public class CertDialog {
    private final CertFlow flow;
    private CommonDialog dialog;
    private String videoPath;
    private boolean recordEnabled = true;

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

    public CertDialog(CertFlow flow) {
        this.flow = flow;
    }

    public void show(Context context, Map<String, String> params, String ticket, String lang,
            final VerifyCallbacks.VerifyFailureListener listener) {
        if (!(context instanceof Activity)) {
            return;
        }
        dismiss();
        dialog = new CommonDialog((Activity) context);
        dialog.setTitle(params == null ? null : params.get("title"))
                .setMessage(params == null ? null : params.get("content"))
                .setConfirmText(LocaleUtils.getString(context, lang, R.string.byted_know))
                .setCancelText(LocaleUtils.getString(context, lang, R.string.byted_cancel))
                .setListener(new CommonDialog.ButtonListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        d.dismiss();
                        if (listener != null) {
                            Pair<Integer, String> cancel = CertConstants.ErrorConstants.USER_CANCEL;
                            listener.onFailure(new BdResponse(cancel), String.valueOf(cancel.first), cancel.second);
                        }
                    }

                    @Override
                    public void onConfirm(DialogInterface d) {
                        d.dismiss();
                    }
                });
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
