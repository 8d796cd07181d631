// Stands in for the offline-package SDK's global manager (com.bytedance.geckox.GeckoGlobalManager):
// the offline dir of each access key, custom update parameters and the device id. No settings server
// is set, so a settings sync changes nothing and no global settings arrive; no global init runs (the
// host's init services are out), so there is no global config. Its context is the application context of the first client created.
package com.bytedance.geckox;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GeckoGlobalManager {
    private static final GeckoGlobalManager INSTANCE = new GeckoGlobalManager();
    private final Map<String, String> accessKeyDirs = new ConcurrentHashMap<>();
    private final Map<String, Map<String, OptionCheckUpdateParams.CustomValue>> customParams = new ConcurrentHashMap<>();
    private volatile String deviceId;
    private volatile Context context;

    public static GeckoGlobalManager inst() {
        return INSTANCE;
    }

    public void syncGlobalSettings() {
    }

    public void registerAccessKey2Dir(String accessKey, String dir) {
        accessKeyDirs.put(accessKey, dir);
    }

    public Map<String, String> getAccessKeyDirs() {
        return accessKeyDirs;
    }

    void setContext(Context context) {
        if (this.context == null) this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** No global config or settings arrive here (no settings server). */
    public GeckoGlobalConfig getGlobalConfig() {
        return null;
    }

    /** Whether the global init ran (it gives the global config); not here. */
    public boolean hasInit() {
        return getGlobalConfig() != null;
    }

    public com.bytedance.geckox.settings.model.GlobalConfigSettings getGlobalSettings() {
        return null;
    }

    public String getAccessKeyDir(String accessKey) {
        return accessKeyDirs.get(accessKey);
    }

    public void registerCustomParams(String accessKey, Map<String, OptionCheckUpdateParams.CustomValue> params) {
        customParams.put(accessKey, params);
    }

    public Map<String, OptionCheckUpdateParams.CustomValue> getCustomParams(String accessKey) {
        return customParams.get(accessKey);
    }

    public void resetDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
