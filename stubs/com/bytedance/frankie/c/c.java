// Stands in for the hot-patch SDK's network holder: the OkHttp client its patch requests use.
package com.bytedance.frankie.c;

import okhttp3.OkHttpClient;

public final class c {
    private static final c INSTANCE = new c();

    private final OkHttpClient client = new OkHttpClient();

    public static c a() {
        return INSTANCE;
    }

    public OkHttpClient b() {
        return client;
    }
}
