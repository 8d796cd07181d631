/*
 * Supplies the default download UI: a short toast, an AlertDialog built from a
 * DownloadAlertDialogInfo whose button and cancel events go to that info's status listener, and a
 * Notification built straight from a NotificationCompat builder. Every public method and each
 * dialog callback first passes its arguments to PatchProxy.proxy. When the returned result has
 * isSupported set, that result is returned or the body is skipped, and the default behaviour below
 * never runs. showAlertDialog is the only caller of the private showDialog, which does all the
 * dialog work.
 */
package com.ss.android.download.api.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.download.api.config.DownloadUIFactory;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DownloadAlertDialogInfo;

public class DefaultDownloadUIFactory implements DownloadUIFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void showToastWithDuration(int type, Context context, DownloadModel model, String message, Drawable icon, int duration) {
        // When no redirect applies, only the context and message reach the toast, and it is shown
        // with Toast.LENGTH_SHORT.
        if (PatchProxy.proxy(new Object[]{new Integer(type), context, model, message, icon, new Integer(duration)}, this, changeQuickRedirect, false, 14951).isSupported) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Dialog showAlertDialog(DownloadAlertDialogInfo downloadAlertDialogInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downloadAlertDialogInfo}, this, changeQuickRedirect, false, 14953);
        // Without a redirect this defers to showDialog, so a null info yields a null Dialog for
        // the caller.
        return proxy.isSupported ? (Dialog) proxy.result : showDialog(downloadAlertDialogInfo);
    }

    @Override
    public Notification buildNotification(NotificationCompat.Builder builder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 14952);
        // The default path hands back whatever builder.build() produces, with no changes to the
        // builder.
        return proxy.isSupported ? (Notification) proxy.result : builder.build();
    }

    /**
     * Static, so the proxy call passes a null target and a true static flag. Builds and shows the
     * dialog first, then applies the outside-touch setting, cancel listener and icon to the live
     * dialog before returning it.
     */
    private static Dialog showDialog(final DownloadAlertDialogInfo downloadAlertDialogInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downloadAlertDialogInfo}, null, changeQuickRedirect, true, 14954);
        if (proxy.isSupported) {
            return (Dialog) proxy.result;
        }
        // Null info returns null without showing anything, so callers must handle a null Dialog.
        if (downloadAlertDialogInfo == null) {
            return null;
        }
        // AlertDialog.Builder.show() both creates and displays the dialog. The click listeners
        // read mDialogStatusChangedListener from the captured info when clicked, not when built.
        AlertDialog dialog = new AlertDialog.Builder(downloadAlertDialogInfo.mContext).setTitle(downloadAlertDialogInfo.mTitle).setMessage(downloadAlertDialogInfo.mMessage).setPositiveButton(downloadAlertDialogInfo.mPositiveBtnText, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // A null status listener makes the positive click just close the dialog, since
                // AlertDialog buttons dismiss it on their own.
                if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 14949).isSupported || downloadAlertDialogInfo.mDialogStatusChangedListener == null) {
                    return;
                }
                downloadAlertDialogInfo.mDialogStatusChangedListener.onPositiveBtnClick(dialogInterface);
            }
        }).setNegativeButton(downloadAlertDialogInfo.mNegativeBtnText, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Same rule as the positive button, routed to onNegativeBtnClick instead.
                if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 14948).isSupported || downloadAlertDialogInfo.mDialogStatusChangedListener == null) {
                    return;
                }
                downloadAlertDialogInfo.mDialogStatusChangedListener.onNegativeBtnClick(dialogInterface);
            }
        }).show();
        // Set after show(), so it still applies to the displayed dialog.
        dialog.setCanceledOnTouchOutside(downloadAlertDialogInfo.mCancelableOnTouchOutside);
        // Fires for back-key or outside-touch cancels only. Button clicks dismiss rather than
        // cancel, so they never reach onCancel.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 14950).isSupported || downloadAlertDialogInfo.mDialogStatusChangedListener == null) {
                    return;
                }
                downloadAlertDialogInfo.mDialogStatusChangedListener.onCancel(dialogInterface);
            }
        });
        // The icon is only set when non-null, so no icon stays the default.
        if (downloadAlertDialogInfo.mIcon != null) {
            dialog.setIcon(downloadAlertDialogInfo.mIcon);
        }
        return dialog;
    }
}
