package com.bytedance.android.monitorV2.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;

/** Stand-in for the settings interface of the hybrid monitor SDK that SettingsFactory names; no caller reads a key. */
public interface IMonitorSettings extends ISettings {
}
