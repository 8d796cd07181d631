// Stands in for the Cronet engine's holder of the app's dependency adapter. No engine runs here: the
// adapter is only kept for whoever asks for it.
package org.chromium;

import com.bytedance.frameworks.baselib.network.http.cronet.ICronetDepend;

public class d {
    private static final d INSTANCE = new d();
    private volatile ICronetDepend adapter;

    public static d a() {
        return INSTANCE;
    }

    public void setAdapter(ICronetDepend adapter) {
        this.adapter = adapter;
    }

    public ICronetDepend getAdapter() {
        return adapter;
    }
}
