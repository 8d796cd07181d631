package com.ss.android.bytedcert.dialog.cert.info;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.ss.android.bytedcert.callback.VerifyCallbacks;
import com.ss.android.bytedcert.dialog.CommonDialog;
import com.ss.android.bytedcert.flow.CertFlow;
import com.ss.android.bytedcert.upload.BdResponse;
import com.ss.android.cert.manager.constants.CertConstants;

import java.util.Map;

/**
 * A flow's message dialog (text from params "title"/"message"); cancelling it reports USER_CANCEL
 * with the flow's ticket to the listener.
 */
public class CertDialog {
    private final CertFlow flow;
    private CommonDialog dialog;

    public CertDialog(CertFlow flow) {
        this.flow = flow;
    }

    public void show(Context context, Map<String, String> params, final String ticket, String lang,
                     final VerifyCallbacks.VerifyFailureListener listener) {
        if (!(context instanceof Activity)) {
            return;
        }
        dismiss();
        dialog = new CommonDialog((Activity) context);
        if (params != null) {
            dialog.setTitle(params.get("title"));
            dialog.setMessage(params.get("message"));
        }
        dialog.setConfirmText(flow.getLocalizedString(context, android.R.string.ok));
        dialog.setCancelText(flow.getLocalizedString(context, android.R.string.cancel));
        dialog.setListener(new CommonDialog.ButtonListener() {
            @Override
            public void onCancel(DialogInterface d) {
                d.dismiss();
                if (listener != null) {
                    listener.onFailure(new BdResponse(CertConstants.ErrorConstants.USER_CANCEL), ticket,
                            CertConstants.ErrorConstants.USER_CANCEL.second);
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
    }
}
