// Stand-in for the settings SDK's settings contract (not in the repo or a registry): a settings
// interface's generated implementation takes new settings data (null: reload from the local cache).
package com.bytedance.news.common.settings.api.annotation;

import com.bytedance.news.common.settings.api.SettingsData;

public interface ISettings {
    void updateSettings(SettingsData settingsData);
}
