// Stand-in for the permission SDK's permissions manager (absent here): getInstance() is the one
// manager, dispatchPermissionsResult(activity, permissions, results) hands a request's results on
// to the listeners waiting on those permissions (the SDK's request side is absent, so none wait
// here).
package com.ss.android.common.app.permission;

import android.app.Activity;

public class PermissionsManager {
    /**
     * One instance, made when the class loads; getInstance always returns it.
     */
    private static final PermissionsManager INSTANCE = new PermissionsManager();

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Takes an activity with the requested permissions and their grant results; this body acts on
     * none of them and returns.
     */
    public void dispatchPermissionsResult(Activity activity, String[] permissions, int[] grantResults) {
    }
}
