/*
 * The constructor takes the given plugin or else tries to build one by reflection from two fixed
 * class names in turn, and caches its plugin id. load requires the plugin to be installed, loads
 * it, launches it on success and reports the outcome to the caller's callback.
 */
package com.bytedance.map.api.plugin;

import android.content.Context;

/**
 * 初始化MapSDK插件，加载完成后启动插件
 */
public class MapSdkInitializer {

    private MapPlugin plugin;
    private Context context;
    private String pluginId;
    /**
     * Static, so once any instance has loaded successfully, every later load on any instance
     * reports failure.
     */
    private static boolean initialized;

    public MapSdkInitializer(Context context, MapPlugin plugin) {
        this.context = context;
        this.initPlugin(plugin);
    }

    private void initPlugin(MapPlugin plugin) {
        this.plugin = plugin;
        if (this.plugin == null) {
            this.plugin = createPlugin("com.bytedance.map.aweme.plugin.AwemePluginServiceImpl");
        }
        if (this.plugin == null) {
            this.plugin = createPlugin("com.ss.android.ugc.aweme.poi_map");
        }
        if (this.plugin != null) {
            this.pluginId = this.plugin.getPluginId();
        }
    }

    public void load(PluginLoadCallback callback) {
        // A missing plugin and an earlier successful load both end in onFailure, the same signal
        // as a failed load.
        if (this.plugin == null || initialized) {
            notifyFailure(callback);
            return;
        }
        if (this.plugin.isPluginInstalled(pluginId)) {
            // initialized is set only after the caller's onSuccess returns, and not at all on
            // failure, so a failed attempt can be retried.
            this.plugin.loadPlugin(context, pluginId, true, new PluginLoadCallback() {
                @Override
                public void onSuccess() {
                    plugin.launchPlugin(context, pluginId);
                    notifySuccess(callback);
                    initialized = true;
                }

                @Override
                public void onFailure() {
                    notifyFailure(callback);
                }
            });
        } else {
            notifyFailure(callback);
        }
    }


    private void notifySuccess(PluginLoadCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    private void notifyFailure(PluginLoadCallback callback) {
        if (callback != null) {
            callback.onFailure();
        }
    }


    /**
     * Returns null when the class is absent, cannot be built with a no-argument constructor, or
     * does not implement MapPlugin. Errors are printed, not thrown.
     */
    private MapPlugin createPlugin(String className) {
        MapPlugin plugin = null;
        try {
            Class<?> clazz = Class.forName(className);
            Object instance = clazz.newInstance();
            if (instance instanceof MapPlugin) {
                plugin = (MapPlugin) instance;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return plugin;
    }

}
