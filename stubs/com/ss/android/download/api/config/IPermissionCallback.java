// Stand-in for the download SDK's permission callback (absent here): granted, or the permission
// denied.
package com.ss.android.download.api.config;

public interface IPermissionCallback {
    void onGranted();

    void onDenied(String permission);
}
