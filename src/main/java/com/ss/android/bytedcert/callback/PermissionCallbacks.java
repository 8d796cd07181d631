/*
 * Pairs a requester, given a request code and a result listener, with that listener's callback.
 */
package com.ss.android.bytedcert.callback;

public interface PermissionCallbacks {

    public interface PermissionRequester {
        void requestPermission(int requestCode, PermissionResultListener permissionResultListener);
    }

    public interface PermissionResultListener {
        void onPermissionResult(String[] permissions, int code, String message);
    }
}
