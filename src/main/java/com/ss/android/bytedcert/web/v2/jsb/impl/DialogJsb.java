/*
 * Serves JS requests to show or hide a loading dialog and to show alert or image dialogs. invoke
 * dispatches on the command string in args[0]. The loading dialog is created once and reused,
 * while other dialogs are built inside a Runnable handed to BytedCertManager.postToMain. A button
 * press in an alert dialog goes back to JS through onDialogShow as a success reply that says which
 * button was pressed. The loading commands send no reply, and unrecognised commands are ignored.
 */
package com.ss.android.bytedcert.web.v2.jsb.impl;

import android.app.Activity;
import android.content.DialogInterface;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.bytedcert.dialog.DialogHelper;
import com.ss.android.bytedcert.dialog.LoadingDialog;
import com.ss.android.bytedcert.manager.BytedCertManager;
import com.ss.android.bytedcert.utils.FileNameUtils;
import com.ss.android.bytedcert.web.v2.jsb.AbsJsBridge;
import com.ss.android.cert.manager.web.jsb.CertJsBridgeContext;

import org.json.JSONObject;

public class DialogJsb extends AbsJsBridge {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = -8521786730038386184L;

    /**
     * Created by the first showLoading call that has an activity, and shared by later show and
     * hide calls on this instance.
     */
    private LoadingDialog mLoadingDialog = null;  //保活体Loading

    @Override
    public void invoke(final CertJsBridgeContext ctx, Object... args) {
        if (PatchProxy.proxy(new Object[]{ctx, args}, this, changeQuickRedirect, false, 12644).isSupported) {
            return;
        }

        if (ctx == null) return;

        String cmd = (String) args[0];
        switch (cmd) {

            case "bytedcert.showLoading":
                // args[1] is the loading message; only the first call's message takes effect,
                // because the dialog is reused.
                showLoading(ctx.getActivity(), (String) args[1]);
                break;

            case "bytedcert.hideLoading":
                hideLoading();
                break;

            case "bytedcert.dialogShow":
                // Positional arguments: args[1] is the dialog type as a boxed Integer, and args[3]
                // to args[6] are confirm title, cancel title, title and message; args[2] is not
                // read. A null or non-Integer args[1] makes this line throw out of invoke.
                showDialog(ctx, (int) args[1], (String) args[3], (String) args[4], (String) args[5], (String) args[6]);
                break;
        }
    }


    public void showLoading(Activity act, String msg) {
        if (PatchProxy.proxy(new Object[]{act, msg}, this, changeQuickRedirect, false, 12646).isSupported) {
            return;
        }

        // Without an activity there is nothing to attach the dialog to, so nothing is created or
        // shown.
        if (act == null) return;
        try {
            // Once created, the dialog keeps its first activity and message, and a later call with
            // a different activity or message shows that same dialog.
            if (mLoadingDialog == null) {
                mLoadingDialog = LoadingDialog.create(act, msg);
            }
            FileNameUtils.showDialog(mLoadingDialog);

        } catch (Exception e) {
            //ignore
        }
    }

    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12641).isSupported) {
            return;
        }

        // Also reached when showLoading never ran, in which case mLoadingDialog is still null when
        // passed here.
        FileNameUtils.dismissDialog(mLoadingDialog);
    }

    private void showDialog(final CertJsBridgeContext ctx, final int dialogType,
                            final String confirmTitle, final String cancelTitle,
                            final String title, final String messageText) {
        if (PatchProxy.proxy(new Object[]{ctx, dialogType, confirmTitle, cancelTitle, title, messageText}, this, changeQuickRedirect, false, 12642).isSupported) {
            return;
        }

        // The dialog is built inside this Runnable, handed to postToMain, and not on the calling
        // thread directly.
        BytedCertManager.getInstance().postToMain(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12640).isSupported) {
                    return;
                }

                // Type 2 shows an image dialog and sends no reply to JS. Type 0 shows an alert
                // with an empty message and type 1 uses messageText. Any other type shows nothing
                // and sends no reply.
                if (dialogType == 2) {
                    DialogHelper.showImageDialog(ctx.getActivity());
                } else if (dialogType == 0 || dialogType == 1) {
                    final String message = dialogType == 0 ? "" : messageText;
                    DialogHelper.showAlertDialog(ctx.getActivity(), title, message, confirmTitle, cancelTitle, new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 12638).isSupported) {
                                return;
                            }
                            // The first listener reports key_id 1 and the second reports key_id 2,
                            // so JS tells the two buttons apart by that value.
                            onDialogShow(ctx, 1);
                        }
                    }, new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 12639).isSupported) {
                                return;
                            }
                            onDialogShow(ctx, 2);
                        }
                    });
                }
            }
        });
    }

    private void onDialogShow(CertJsBridgeContext ctx, int which) {
        if (PatchProxy.proxy(new Object[]{ctx, which}, this, changeQuickRedirect, false, 12645).isSupported) {
            return;
        }

        if (ctx != null) {

            // For which = 1 the reply is {"status_code":0,"data":{"key_id":1}}; status_code is
            // always 0 because either press is a normal result.
            JSONObject close = new JSONObject();
            JSONObject data = new JSONObject();
            try {
                data.put("key_id", which);
                close.put("status_code", 0);
                close.put("data", data);
                ctx.sendSuccess(close);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
