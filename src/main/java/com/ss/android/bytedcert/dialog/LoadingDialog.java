/*
 * Wraps a spinner dialog behind the DialogController interface so callers can show and dismiss a
 * loading indicator with optional text. The host activity is held only through a weak reference.
 * show, getDialog and dismiss do nothing, or return null, once that activity has been collected or
 * if it was null from the start. The SSDialog is created lazily and reused across show calls, but
 * each show inflates a fresh layout and rebinds loadingText, which setMessage then updates in
 * place. Every method first defers to PatchProxy and returns early when the proxy reports the call
 * as supported.
 */
package com.ss.android.bytedcert.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.utils.UiUtils;
import com.ss.android.cert.manager.depend.DialogController;

import java.lang.ref.WeakReference;

public class LoadingDialog implements DialogController {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Weak so that a pending loading dialog does not keep its activity alive; stays null when the
     * constructor receives a null activity.
     */
    private WeakReference<Activity> activityRef;
    private SSDialog dialog;
    private TextView loadingText;
    /**
     * Applied on each show and decides only whether back press closes the dialog; outside taps
     * never do.
     */
    private final boolean cancelable;
    private String message;

    public LoadingDialog(Activity context, String msg) {
        // Defaults to cancelable, so back press can close the dialog.
        this(context, msg, true);
    }

    public LoadingDialog(Activity context, String msg, boolean cancelable) {
        if (context != null) {
            this.activityRef = new WeakReference<>(context);
        }
        this.message = msg;
        this.cancelable = cancelable;
    }

    public static LoadingDialog create(Activity context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 11248);
        if (result.isSupported) {
            return (LoadingDialog) result.result;
        }
        return new LoadingDialog(context, null);
    }

    public static LoadingDialog create(Activity context, String msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, msg}, null, changeQuickRedirect, true, 11250);
        if (result.isSupported) {
            return (LoadingDialog) result.result;
        }
        return new LoadingDialog(context, msg);
    }

    public static LoadingDialog create(Activity context, String msg, boolean cancelable) {
        // The boolean goes to the proxy as a boxed byte, 1 for true and 0 for false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, msg,
                new Byte(cancelable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11245);
        if (result.isSupported) {
            return (LoadingDialog) result.result;
        }
        return new LoadingDialog(context, msg, cancelable);
    }

    public void setMessage(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 11249).isSupported) {
            return;
        }
        // Stored so the next show uses it; if a layout is already bound, the visible label changes
        // immediately as well.
        message = msg;
        if (loadingText != null) {
            loadingText.setText(msg);
        }
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11251).isSupported) {
            return;
        }
        // Any exception while building or showing the dialog is swallowed, so show never throws to
        // its caller.
        try {
            if (activityRef != null && activityRef.get() != null) {
                Activity activity = activityRef.get();
                if (dialog == null) {
                    dialog = new SSDialog(activity, R.style.byted_loading_dialog_style);
                }
                // Touch-outside cancelling is always off, whatever cancelable says.
                dialog.setCanceledOnTouchOutside(false);
                //屏蔽返回键点击
                dialog.setCancelable(cancelable);

                Window win = dialog.getWindow();
                if (win != null) {
                    win.setGravity(Gravity.CENTER);
                    win.setBackgroundDrawableResource(R.color.byted_transparent);
                }
                View view = LayoutInflater.from(activity).inflate(R.layout.byted_loading_dialog, null);

                // With a message, the label shows it; without one, the label is removed and the
                // spinner gets margins on all four sides so the dialog keeps a padded box.
                if (!TextUtils.isEmpty(message) && view != null) {
                    loadingText = view.findViewById(R.id.loading_dialog_text);
                    if (loadingText != null) {
                        loadingText.setText(message);
                    }
                } else if (view != null) {
                    loadingText = view.findViewById(R.id.loading_dialog_text);
                    if (loadingText != null) {
                        loadingText.setVisibility(View.GONE);
                    }
                    ProgressBar progressBar = view.findViewById(R.id.pb_loading);
                    LinearLayout.LayoutParams layoutParams =
                            (LinearLayout.LayoutParams)progressBar.getLayoutParams();
                    // 16dp converted through UiUtils for this activity and truncated to an int.
                    int pbMargin = (int) UiUtils.dpToPx(activity, 16f);
                    layoutParams.setMargins(pbMargin, pbMargin, pbMargin, pbMargin);
                    progressBar.setLayoutParams(layoutParams);
                }

                // A fresh view is set on every show, replacing the previous content of the reused
                // dialog.
                dialog.setContentView(view);

                dialog.show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns the same lazily created SSDialog that show uses, or null once the activity is gone;
     * calling it before show creates the dialog with no content.
     */
    public AppCompatDialog getDialog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11246);
        if (result.isSupported) {
            return (AppCompatDialog) result.result;
        }
        if (activityRef != null && activityRef.get() != null) {
            if (dialog == null) {
                dialog = new SSDialog(activityRef.get(), R.style.byted_loading_dialog_style);
            }
            return dialog;
        } else {
            return null;
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11247).isSupported) {
            return;
        }
        try {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            Activity host = activityRef.get();
            // Dismissal is skipped while the activity is finishing; errors are printed, not
            // rethrown.
            if (host != null && !host.isFinishing()) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
