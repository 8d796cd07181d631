/*
 * SettingsManager calls this after an update has reached every settings instance, on the same
 * thread that made the update.
 */
package com.bytedance.news.common.settings;

import com.bytedance.news.common.settings.api.SettingsData;

/**
 * Told each time new settings data has been handed to the settings.
 */
public interface SettingsUpdateListener {
    void onSettingsUpdate(SettingsData settingsData);
}
