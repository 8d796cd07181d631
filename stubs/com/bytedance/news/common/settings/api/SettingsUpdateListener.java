// Stand-in for the settings SDK's update listener (not in the repo or a registry): told when new
// settings data has been applied.
package com.bytedance.news.common.settings.api;

public interface SettingsUpdateListener {
    void onSettingsUpdate(SettingsData settingsData);
}
