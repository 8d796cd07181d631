/*
 * Keeps the scene configuration in one static field shared by all callers, parsed with Gson from
 * the scene_config entry of ConfigStore. refresh and updateConfig reload it, and clearConfig
 * switches its enabled flag off. Until a config has loaded, the getters return defaults.
 */
package com.bytedance.timonbase.scene.config;

import com.bytedance.timonbase.GsonHolder;
import com.bytedance.timonbase.TimonRuntime;
import com.bytedance.timonbase.config.ConfigStore;
import com.bytedance.timonbase.report.ReportHelper;
import com.google.gson.JsonElement;

import kotlin.Metadata;
import kotlin.collections.MapsKt;

@Metadata
public final class SceneConfigHolder {
    /**
     * Null until a load succeeds; a failed load never overwrites it.
     */
    private static SceneConfig config;
    public static final SceneConfigHolder instance = new SceneConfigHolder();

    private SceneConfigHolder() {
    }

    /**
     * Replaces the whole config, enabled flag included, but only when loading succeeds. On failure
     * the previous config stays.
     */
    public final void refresh() {
        SceneConfig loadSenseConfig = loadSenseConfig();
        if (loadSenseConfig != null) {
            config = loadSenseConfig;
        }
    }

    public final boolean isEnabled() {
        SceneConfig sceneConfig = config;
        return sceneConfig != null && sceneConfig.isEnabled();
    }

    public final boolean isCollecting() {
        SceneConfig sceneConfig = config;
        return sceneConfig != null && sceneConfig.isCollecting();
    }

    public final boolean isReporting() {
        SceneConfig sceneConfig = config;
        return sceneConfig != null && sceneConfig.isReporting();
    }

    public final long getIntervalMillis() {
        SceneConfig sceneConfig = config;
        if (sceneConfig != null) {
            return sceneConfig.getIntervalMillis();
        }
        // Default of 600000 ms, that is 10 minutes, when no config has loaded.
        return 600000L;
    }

    public final long getTimeoutMillis() {
        SceneConfig sceneConfig = config;
        if (sceneConfig != null) {
            return sceneConfig.getTimeoutMillis();
        }
        return 0L;
    }

    public final boolean isSampled() {
        SceneConfig sceneConfig = config;
        return sceneConfig != null && sceneConfig.isSampled();
    }

    /**
     * In non-release builds, reloads the config but keeps the current enabled flag, or the new
     * config's flag if none was loaded before. In release builds it still parses the config, so a
     * failure is reported, but it discards the result.
     */
    public final void updateConfig() {
        if (true ^ TimonRuntime.INSTANCE.isReleaseBuild()) {
            SceneConfig loadSenseConfig = loadSenseConfig();
            if (loadSenseConfig != null) {
                SceneConfig sceneConfig = config;
                if (sceneConfig == null) {
                    sceneConfig = loadSenseConfig;
                }
                // Take the fresh config but keep the current enabled flag
                config = loadSenseConfig.withEnabled(sceneConfig.isEnabled());
                return;
            }
            return;
        }
        loadSenseConfig();
    }

    private final SceneConfig loadSenseConfig() {
        SceneConfig sceneConfig;
        try {
            sceneConfig = GsonHolder.INSTANCE.getGson().fromJson((JsonElement) ConfigStore.INSTANCE.getConfig("scene_config"), SceneConfig.class);
        } catch (Exception e) {
            // Any lookup or parse error is reported and turned into null, so callers keep the old
            // config.
            ReportHelper.INSTANCE.reportException("", e, "getSenseConfig failed", MapsKt.emptyMap(), false);
            sceneConfig = null;
        }
        return sceneConfig;
    }

    public final void clearConfig() {
        SceneConfig sceneConfig = config;
        if (sceneConfig != null) {
            // Keep everything but switch the enabled flag off
            config = sceneConfig.withEnabled(false);
        }
    }
}
