/*
 * Default runtime permission handling. requestPermission keeps the caller's callback and asks the
 * activity. onRequestPermissionsResult must then be forwarded from that activity so the stored
 * callback learns the outcome, while hasPermission is a stand-alone check. Below Android M the
 * request reports a grant at once, with no prompt.
 */
package com.ss.android.download.api.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.download.api.config.DownloadPermissionChecker;
import com.ss.android.download.api.config.IPermissionCallback;

public class DefaultPermissionChecker implements DownloadPermissionChecker {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the callback of the latest request on M and above. A second request before the result
     * arrives replaces the first, and the field is not cleared after reporting.
     */
    private IPermissionCallback mPermissionCallback;

    @Override
    public void requestPermission(Activity activity, String[] permissions, IPermissionCallback permissionCallback) {
        if (PatchProxy.proxy(new Object[]{activity, permissions, permissionCallback}, this, changeQuickRedirect, false, 14956).isSupported) {
            return;
        }
        // Before M, permissions are granted at install time, so no dialog is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.mPermissionCallback = permissionCallback;
            // The request code is fixed at 1, and the result handler does not check it.
            activity.requestPermissions(permissions, 1);
        } else if (permissionCallback != null) {
            permissionCallback.onGranted();
        }
    }

    @Override
    public boolean hasPermission(Context context, String permission) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, permission}, this, changeQuickRedirect, false, 14955);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null context returns false rather than throwing.
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, as when the request is interrupted, or no stored callback means
        // nobody is told.
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 14957).isSupported || grantResults.length <= 0 || this.mPermissionCallback == null) {
            return;
        }
        // Only the first permission is judged; any other value notifies nobody.
        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
            // Example: permissions {CAMERA, STORAGE} with results {GRANTED, DENIED} call
            // onGranted, because only index 0 counts.
            this.mPermissionCallback.onDenied(permissions[0]);
        } else {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            this.mPermissionCallback.onGranted();
        }
    }
}
