// Stands in for the permission utilities of the video SDK (com.ss.android.ugc.aweme.utils.permission),
// absent here: the camera check under its other name.
package com.ss.android.ugc.aweme.utils.permission;

import android.content.Context;

public final class PermissionUtil {
    private PermissionUtil() {
    }

    public static int checkCameraPermission(Context context) {
        return PermissionChecker.checkCamera(context);
    }
}
