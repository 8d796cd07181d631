// Stand-in for the network SDK's MelveRenConfig (absent here): whether requests go through its
// Cronet engine. There is none here (requests go through okhttp), so it is never open.
package com.bytedance.ttnet.config;

import android.content.Context;

public class MelveRenConfig {
    private static volatile MelveRenConfig instance;

    public static MelveRenConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (MelveRenConfig.class) {
                if (instance == null) {
                    instance = new MelveRenConfig();
                }
            }
        }
        return instance;
    }

    public boolean isCronetOpen() {
        return false;
    }
}
