// Stands in for the account-sharing SDK's writer: keeps the config it is started with (no other
// app reads the shared login on this host).
package com.ss.android.account.share.data.write;

import android.content.Context;

public class b_2 {
    public static final b_2 d = new b_2();

    private volatile d config;

    public void a(Context context, d config) {
        this.config = config;
    }

    public d a() {
        return config;
    }
}
