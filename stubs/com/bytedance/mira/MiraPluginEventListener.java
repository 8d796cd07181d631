// Stands in for the Mira plugin host SDK's listener of plugin install/load events.
package com.bytedance.mira;

public interface MiraPluginEventListener {
    void onPluginInstallResult(String packageName, boolean isSuccess);

    void onPluginLoaded(String name);
}
