package com.bytedance.android.monitorV2.settings;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;

/** Stand-in for the generated implementation of IMonitorSettings: it has no keys, so an update changes nothing. */
public class IMonitorSettings$$Impl implements IMonitorSettings {
    public IMonitorSettings$$Impl(Storage storage) {
    }

    @Override
    public void updateSettings(SettingsData data) {
    }
}
