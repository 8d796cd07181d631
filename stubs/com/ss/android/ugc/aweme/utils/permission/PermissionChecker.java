// Stands in for the permission utilities of the video SDK (com.ss.android.ugc.aweme.utils.permission),
// absent here: asks the system whether this app holds camera, storage or recording permissions.
// Each check returns PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1).
package com.ss.android.ugc.aweme.utils.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.bytedance.ies.ugc.appcontext.AppContextManager;

public final class PermissionChecker {
    private PermissionChecker() {
    }

    public static boolean isCheckEnabled() {
        return true;
    }

    public static int checkCamera(Context context) {
        return check(context, Manifest.permission.CAMERA);
    }

    public static int checkStorage(Context context) {
        return check(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static int checkCameraPermission(Context context) {
        return checkCamera(context);
    }

    public static int checkStoragePermission(Context context) {
        return checkStorage(context);
    }

    /** Album access, the permission the callers request when this check fails. */
    public static int checkPermission(Context context) {
        return checkStorage(context);
    }

    /** Camera and microphone, both needed to record. */
    public static boolean isPermissionGranted() {
        Context context = AppContextManager.INSTANCE.getApplicationContext();
        return check(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && check(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    private static int check(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
