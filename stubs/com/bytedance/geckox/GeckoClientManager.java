// Stands in for the offline-package SDK's client registry (com.bytedance.geckox.GeckoClientManager):
// each client created is kept under its access key.
package com.bytedance.geckox;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GeckoClientManager {
    public static final GeckoClientManager INSTANCE = new GeckoClientManager();
    private static final Map<String, GeckoClient> CLIENTS = new ConcurrentHashMap<>();

    static void register(String accessKey, GeckoClient client) {
        CLIENTS.put(accessKey, client);
    }

    public static GeckoClient getGeckoClientFromRegister(String accessKey) {
        return accessKey == null ? null : CLIENTS.get(accessKey);
    }
}
