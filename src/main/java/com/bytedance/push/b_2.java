package com.bytedance.push;

import android.app.Application;

/**
 * The push module's entry point; the application attaches itself to it from attachBaseContext.
 * No push channel is started here: it only keeps the application for the push components.
 */
public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    private Application application;

    public static b_2 a() {
        return INSTANCE;
    }

    public void a(Application application) {
        this.application = application;
    }
}
