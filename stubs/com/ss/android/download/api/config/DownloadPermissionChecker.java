// Stand-in for the download SDK's permission contract (absent here): asks for runtime permissions
// and hears their result.
package com.ss.android.download.api.config;

import android.app.Activity;
import android.content.Context;

public interface DownloadPermissionChecker {
    void requestPermission(Activity activity, String[] permissions, IPermissionCallback permissionCallback);

    boolean hasPermission(Context context, String permission);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
