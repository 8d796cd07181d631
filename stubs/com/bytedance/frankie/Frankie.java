// Stands in for the hot-patch SDK's entry. No patch service on this host: init keeps the host
// config, loadRemotePatch loads nothing (no patch is ever applied).
package com.bytedance.frankie;

public final class Frankie {
    private static final Frankie INSTANCE = new Frankie();

    private volatile IFrankieConfig config;

    private Frankie() {
    }

    public static Frankie getInstance() {
        return INSTANCE;
    }

    public void init(IFrankieConfig config) {
        this.config = config;
    }

    public IFrankieConfig getConfig() {
        return config;
    }

    public void loadRemotePatch() {
    }
}
