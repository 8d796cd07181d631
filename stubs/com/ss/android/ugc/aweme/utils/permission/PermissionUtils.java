// Stands in for the permission utilities of the video SDK (com.ss.android.ugc.aweme.utils.permission),
// absent here: whether all of some permissions are held, and the callback a location permission
// request answers.
package com.ss.android.ugc.aweme.utils.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static boolean checkPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }
}
