/*
 * Drives the dialog that offers a share token to the user for one ShareContent. Clicking copies
 * the token text to the clipboard, stores it, signals a share result, and notifies the content's
 * event callback. Dismissing without a click reports a cancel and a duration. The clicked flag is
 * shared between onClick and onDismiss so that only one of the two outcomes is reported.
 */
package com.bytedance.ug.sdk.share.impl.ui.token;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.entity.DialogEventType;
import com.bytedance.ug.sdk.share.api.entity.DialogType;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.ShareResultEvent;
import com.bytedance.ug.sdk.share.api.entity.TokenShareInfo;
import com.bytedance.ug.sdk.share.api.ui.ShareTokenDialog;
import com.bytedance.ug.sdk.share.impl.event.ShareDurationReporter;
import com.bytedance.ug.sdk.share.impl.event.ShareEventReporter;
import com.bytedance.ug.sdk.share.impl.model.ShareTokenType;
import com.bytedance.ug.sdk.share.impl.utils.ClipboardUtils;
import com.bytedance.ug.sdk.share.impl.utils.ShareChannelUtils;
import com.bytedance.ug.sdk.share.impl.log.ShareStorage;

import java.lang.ref.WeakReference;

public class ShareTokenDialogPresenter {
    private ShareContent shareContent;
    private WeakReference<Activity> activityRef;
    private TokenShareInfo tokenShareInfo;
    private ShareTokenDialog dialog;
    // Set once the user clicked, so a later dismiss is not reported as a cancel
    private boolean clicked;
    private ShareTokenDialog.ShareTokenDialogListener dialogCallback;

    public ShareTokenDialogPresenter(Activity activity, ShareContent tokenInfo, ShareTokenDialog dialog) {
        this.dialog = dialog;
        this.shareContent = tokenInfo;
        // shareContent is dereferenced here, so the constructor requires non-null content.
        this.tokenShareInfo = shareContent.getTokenShareInfo();
        activityRef = new WeakReference<>(activity);
        dialogCallback = new ShareTokenDialog.ShareTokenDialogListener() {
            @Override
            public void onClick(boolean dialogClose) {
                clicked = true;
                // tokenShareInfo is used without a check, so a click needs getTokenShareInfo() to
                // have returned non-null.
                String command = tokenShareInfo.getTokenText();
                if (!TextUtils.isEmpty(command)) {
                    // The activity may already be cleared; copyText then does nothing, but the
                    // result event below is still dispatched whenever the text is non-empty.
                    copyText(activityRef.get(), command);
                    ShareResultEvent.dispatch(10000, shareContent);
                }
                if (shareContent.getEventCallBack() != null) {
                    shareContent.getEventCallBack().onTokenDialogEvent(DialogType.TOKEN_NORMAL, DialogEventType.CLICK, ShareTokenType.TEXT, shareContent);
                }
                ShareEventReporter.reportTokenDialogClick(shareContent, "go_share", "submit");

                // Dismissal happens after the click has been reported and the callbacks have run;
                // clicked is already true, so no cancel follows.
                if (dialogClose) {
                    dismiss();
                }
            }

            @Override
            public void onDismiss() {
                // Only a dismiss with no prior click reaches the cancel report, the DISMISS
                // callback and the duration report.
                if (!clicked) {
                    ShareEventReporter.reportTokenDialogClick(shareContent, "go_share", "cancel");
                    if (shareContent != null && shareContent.getEventCallBack() != null) {
                        shareContent.getEventCallBack().onTokenDialogEvent(DialogType.TOKEN_NORMAL, DialogEventType.DISMISS, ShareTokenType.TEXT, shareContent);
                    }
                    // Duration is the time since the shared static
                    // ShareDurationReporter.startTime, so it is only meaningful if that field was
                    // set earlier.
                    ShareDurationReporter.report(2, System.currentTimeMillis() - ShareDurationReporter.startTime);
                }
            }
        };
        if (dialog != null) {
            dialog.initTokenDialog(shareContent, dialogCallback);
        }
    }


    public void dismiss() {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Throwable ignore) {
            }
        }
    }

    public void show() {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Unlike the recognize dialog, show() is called without checking whether the dialog is
        // already showing, and SHOW is reported on every call.
        if (dialog != null) {
            dialog.show();
        }
        ShareEventReporter.reportTokenDialogShow(shareContent, "go_share");
        if (shareContent.getEventCallBack() != null) {
            shareContent.getEventCallBack().onTokenDialogEvent(DialogType.TOKEN_NORMAL, DialogEventType.SHOW, ShareTokenType.TEXT, shareContent);
        }
    }

    /**
     * Does nothing when context is null. Otherwise it copies the text with an empty clip label,
     * saves it under "user_copy_content", and informs ShareChannelUtils of the content's channel
     * type.
     */
    private void copyText(Context context, String command) {
        if (context == null) {
            return;
        }
        ClipboardUtils.copyText(context, "", command);
        ShareStorage.getInstance().putString("user_copy_content", command);
        ShareChannelUtils.onTokenCopied(context, shareContent.getShareChanelType());
    }
}
