// Stands in for the identity SDK's national network-ID authentication service (an outside sign-in
// app): no such app is installed here, so a launch opens nothing.
package com.ss.android.bytedcert.cn.auth.adapter;

import android.app.Activity;

import com.ss.android.bytedcert.config.Launcher;

public class ByteCertCnNetIdServiceImpl implements Launcher {
    @Override
    public void launch(Activity activity, String flowId, String authHandle, int theme, LauncherCallback launcherCallback) {
    }
}
