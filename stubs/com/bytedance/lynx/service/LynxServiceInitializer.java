// Stands in for the absent Lynx service layer initializer (it wires the Lynx engine's resource,
// monitor and settings services). No Lynx engine runs on this host: the config is kept for the
// services that ask for it.
package com.bytedance.lynx.service;

import com.bytedance.lynx.service.model.LynxServiceConfig;

public final class LynxServiceInitializer {
    private static volatile LynxServiceConfig config;

    private LynxServiceInitializer() {
    }

    public static void initialize(LynxServiceConfig serviceConfig) {
        config = serviceConfig;
    }

    public static LynxServiceConfig getConfig() {
        return config;
    }

    public static boolean isInitialized() {
        return config != null;
    }
}
