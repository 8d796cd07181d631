// Stand-in for the share SDK's entry (absent here): a(app) keeps the application, a(app, config)
// sets the SDK up with the app's hooks; no share channel (app or service) is reached from here.
package com.bytedance.ug.sdk.share;

import android.app.Application;

import com.bytedance.ug.sdk.share.api.b.u;

public class a_2 {
    private static volatile Application application;
    private static volatile u config;

    public static void a(Application app) {
        application = app;
    }

    public static void a(Application app, u shareConfig) {
        application = app;
        config = shareConfig;
    }

    public static Application application() {
        return application;
    }

    public static u config() {
        return config;
    }
}
