/*
 * Plain holder for a plugin's name, version and path; all three fields are public and can change
 * after construction.
 */
package com.bytedance.lifeservice.crm.app_base.ability.router.smartrouter;

public class PluginInfo {
    public String pluginName;
    public String pluginVersion;
    public String pluginPath;

    public PluginInfo(String pluginName, String pluginVersion, String pluginPath) {
        this.pluginName = pluginName;
        this.pluginVersion = pluginVersion;
        this.pluginPath = pluginPath;
    }
}
