// Stands in for the permission utilities of the video SDK (com.ss.android.ugc.aweme.utils.permission),
// absent here: the callback a location permission request answers.
package com.ss.android.ugc.aweme.utils.permission;

public final class PermissionUtils {
    private PermissionUtils() {
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }
}
