package com.ss.android.common.app.permission.setting;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;

/** Stand-in for the generated implementation of PermissionSettings: it has no keys, so an update changes nothing. */
public class PermissionSettings$$Impl implements PermissionSettings {
    public PermissionSettings$$Impl(Storage storage) {
    }

    @Override
    public void updateSettings(SettingsData data) {
    }
}
