// Stands in for the video SDK's runtime permission helper (com.ss.android.ugc.aweme.permission),
// absent here: asks the system for the permissions not yet held and hands the per-permission
// results to the callback.
package com.ss.android.ugc.aweme.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public final class Permissions {
    private static final int REQUEST_CODE = 0x5E1;

    private Permissions() {
    }

    public interface Callback {
        void onRequestPermissionResult(String[] permissions, int[] grantResults);
    }

    public static void requestPermissions(Activity activity, String[] permissions, Callback callback) {
        int[] results = new int[permissions.length];
        boolean all = true;
        for (int i = 0; i < permissions.length; i++) {
            results[i] = ContextCompat.checkSelfPermission(activity, permissions[i]);
            all &= results[i] == PackageManager.PERMISSION_GRANTED;
        }
        if (all || !(activity instanceof FragmentActivity) || activity.isFinishing()) {
            callback.onRequestPermissionResult(permissions, results);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, "permissions").commitAllowingStateLoss();
    }

    /** Headless fragment that makes the request and receives its result. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        Callback callback;

        @Override
        public void onStart() {
            super.onStart();
            if (permissions != null) {
                requestPermissions(permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            Callback done = callback;
            callback = null;
            this.permissions = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            done.onRequestPermissionResult(permissions, grantResults);
        }
    }
}
