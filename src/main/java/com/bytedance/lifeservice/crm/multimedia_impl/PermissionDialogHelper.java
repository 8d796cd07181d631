/*
 * Decides whether to show an app alert about permissions. When PermissionUtils reports that a
 * rationale should be shown for the list, it builds the alert from the caller's texts and
 * listeners; otherwise it only logs a debug line. It is a stateless singleton whose log tag comes
 * from its own class name.
 */
package com.bytedance.lifeservice.crm.multimedia_impl;

import android.app.Activity;
import android.content.DialogInterface;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.uikit.AlertDialogHelper;
import com.bytedance.lifeservice.crm.utils.PermissionUtils;
import com.bytedance.lifeservice.crm.utils.log.LsLog;

import java.util.List;

import kotlin.Metadata;

@Metadata
public final class PermissionDialogHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final PermissionDialogHelper instance = new PermissionDialogHelper();
    private static final String TAG;

    private PermissionDialogHelper() {
    }

    static {
        // The tag is computed from instance, which is already assigned here because static
        // initializers run in textual order and its initializer comes first.
        Class hostClass = instance.getClass();
        TAG = hostClass.getSimpleName();
    }

    public final void showPermissionDialog(Activity activity, List<String> permissions, String title, String message, String positiveButtonText, DialogInterface.OnClickListener positiveListener, String negativeButtonText, DialogInterface.OnClickListener negativeListener, boolean cancelable) {
        // Returns with no effect when a patch handles the call or when activity or permissions is
        // null. cancelable is boxed as Byte 1 or 0 for the proxy.
        if (PatchProxy.proxy(new Object[]{activity, permissions, title, message, positiveButtonText, positiveListener, negativeButtonText, negativeListener, new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6485).isSupported || activity == null || permissions == null) {
            return;
        }
        // The alert receives everything except the permissions list, which serves only this check.
        // The button texts and their listeners pass through unchanged.
        if (PermissionUtils.INSTANCE.shouldShowRationale(activity, permissions)) {
            AlertDialogHelper.INSTANCE.showAlert(activity, title, message, positiveButtonText, positiveListener, negativeButtonText, negativeListener, cancelable);
        } else {
            // Reaching this line means no rationale is due. The log message treats that as a
            // refusal on the system dialog, and no alert appears.
            LsLog.debug(TAG, "click no on system permission dialog");
        }
    }
}
