// Stands in for the Cronet engine's holder of the app provider it reports connection quality to. No
// engine runs here: the provider is only kept for whoever asks for it.
package org.chromium;

import com.bytedance.melveren.a.a_2;

public class c {
    private static final c INSTANCE = new c();
    private volatile a_2 provider;

    public static c a() {
        return INSTANCE;
    }

    public void a(a_2 provider) {
        this.provider = provider;
    }

    public a_2 b() {
        return provider;
    }
}
