/*
 * Drives a token-recognition dialog for one piece of token info: the constructor builds a listener
 * and registers it with the dialog, and then show() and dismiss() are called from outside. The
 * listener's onClick reports the click, tells ShareConfig, and may open a link in the activity.
 * Its onDismiss reports a cancel only when no click came first. The clicked flag is the state that
 * onClick and onDismiss share, which makes a click and a cancel mutually exclusive.
 */
package com.bytedance.ug.sdk.share.impl.ui.recognize;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.entity.RecognizeDialogClickType;
import com.bytedance.ug.sdk.share.api.entity.TokenInfoBean;
import com.bytedance.ug.sdk.share.api.ui.TokenDialogCallbacks;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.event.ShareEventReporter;

import java.lang.ref.WeakReference;

public class RecognizeDialogPresenter {
    private TokenInfoBean tokenInfo;
    /**
     * Held weakly so the presenter does not keep the activity alive; show(), dismiss() and link
     * opening each read it and give up if it has been cleared.
     */
    private WeakReference<Activity> activityRef;
    private TokenDialogCallbacks dialog;
    // Set once the user clicked, so a later dismiss is not reported as a cancel
    private boolean clicked;
    /**
     * Registered through initTokenDialog; the dialog drives all click and dismiss reporting by
     * calling back into it.
     */
    private TokenDialogCallbacks.TokenDialogListener dialogCallback;

    public RecognizeDialogPresenter(Activity activity, TokenInfoBean tokenInfo, TokenDialogCallbacks dialog) {
        this.dialog = dialog;
        this.tokenInfo = tokenInfo;
        activityRef = new WeakReference<>(activity);
        dialogCallback = new TokenDialogCallbacks.TokenDialogListener() {
            @Override
            public void onClick(boolean dialogClose, RecognizeDialogClickType clickType, TokenInfoBean tokenInfo) {
                // Set before dismiss() so that, if the dialog reports that dismiss through
                // onDismiss, the flag already suppresses the cancel report.
                clicked = true;
                if (dialogClose) {
                    dismiss();
                }
                // Passes the presenter's own tokenInfo, not the onClick argument of the same name,
                // to ShareConfig and to every report below.
                ShareConfig.getInstance().onTokenDialogClick(dialog, clickType, RecognizeDialogPresenter.this.tokenInfo);
                String schema = null;
                // Example: CLICK_TYPE_DETAIL with an open URL reports "submit" and sets schema to
                // that URL, while CLICK_TYPE_CLOSE reports "close" and leaves schema null, so
                // nothing is opened.
                if (clickType == RecognizeDialogClickType.CLICK_TYPE_DETAIL) {
                    if (RecognizeDialogPresenter.this.tokenInfo != null) {
                        schema = RecognizeDialogPresenter.this.tokenInfo.getOpenUrl();
                    }
                    ShareEventReporter.reportRecognizeDialogClick(RecognizeDialogPresenter.this.tokenInfo, "submit");
                } else if (clickType == RecognizeDialogClickType.CLICK_TYPE_USER_DETAIL) {
                    if (RecognizeDialogPresenter.this.tokenInfo != null && RecognizeDialogPresenter.this.tokenInfo.getShareUserInfo() != null) {
                        schema = RecognizeDialogPresenter.this.tokenInfo.getShareUserInfo().getSourceOpenUrl();
                    }
                    ShareEventReporter.reportRecognizeDialogClick(RecognizeDialogPresenter.this.tokenInfo, "submit");
                } else if (clickType == RecognizeDialogClickType.CLICK_TYPE_CLOSE) {
                    ShareEventReporter.reportRecognizeDialogClick(RecognizeDialogPresenter.this.tokenInfo, "close");
                } else {
                    ShareEventReporter.reportRecognizeDialogClick(RecognizeDialogPresenter.this.tokenInfo, "other");
                }
                // A link is opened only when it is non-empty and the activity is still referenced;
                // otherwise the click is reported but there is no navigation.
                if (!TextUtils.isEmpty(schema)) {
                    Activity activity = activityRef.get();
                    if (activity != null) {
                        ShareConfig.getInstance().openSchema(activity, schema);
                    }
                }
            }

            @Override
            public void onDismiss() {
                if (tokenInfo != null) {
                    if (!clicked) {
                        ShareEventReporter.reportRecognizeDialogClick(tokenInfo, "cancel");
                        ShareConfig.getInstance().onTokenDialogDismiss(dialog, tokenInfo);
                    }
                }
            }
        };
        // With a null dialog no listener is registered, so no click or dismiss event can arrive.
        if (dialog != null) {
            dialog.initTokenDialog(tokenInfo, dialogCallback);
        }
    }


    public void dismiss() {
        Activity activity = activityRef.get();
        // Skips dismissing once the activity is gone or finishing; any Throwable from the dialog's
        // dismiss below is swallowed.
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
        // Only the dialog's show() is skipped when ShareConfig reports it already showing; the
        // show report and onTokenDialogShow still run on each call.
        if (dialog != null && !ShareConfig.getInstance().isTokenDialogShowing(dialog)) {
            dialog.show();
        }
        ShareEventReporter.reportRecognizeDialogShow(tokenInfo);
        ShareConfig.getInstance().onTokenDialogShow(dialog, tokenInfo);
    }
}
