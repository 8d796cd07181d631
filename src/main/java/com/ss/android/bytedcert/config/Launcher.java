/*
 * Launches a flow from an activity, given a flow id, an auth handle, a theme number and an empty
 * callback type.
 */
package com.ss.android.bytedcert.config;

import android.app.Activity;

public interface Launcher {

    interface LauncherCallback {
    }

    void launch(Activity activity, String flowId, String authHandle, int theme, LauncherCallback launcherCallback);
}
