/*
 * Result callback for a plugin load, used both by MapPlugin.loadPlugin and by
 * MapSdkInitializer.load.
 */
package com.bytedance.map.api.plugin;

public interface PluginLoadCallback {
    /**
     * 加载插件成功
     */
    void onSuccess();

    /**
     * 加载插件失败
     */
    void onFailure();
}
