package com.ss.android.common.app.permission.setting;

import com.bytedance.news.common.settings.api.annotation.ISettings;

/** Stand-in for the settings interface of the permission SDK that SettingsFactory names; no caller reads a key. */
public interface PermissionSettings extends ISettings {
}
