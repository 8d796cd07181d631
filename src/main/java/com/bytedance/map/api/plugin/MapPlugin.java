/*
 * Contract a plugin host implements so MapSdkInitializer can check for, load and then launch the
 * map plugin named by getPluginId.
 */
package com.bytedance.map.api.plugin;

import android.content.Context;

public interface MapPlugin {

    String getPluginId();

    boolean isPluginInstalled(String id);

    void loadPlugin(Context context, String id, boolean downloadIfNotInstalled, PluginLoadCallback callback);

    boolean launchPlugin(Context context, String id);
}
