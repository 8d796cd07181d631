package com.bytedance.ies.bullet.settings.data;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;

/** Stand-in for the generated implementation of IBulletSettings: it has no keys, so an update changes nothing. */
public class IBulletSettings$$Impl implements IBulletSettings {
    public IBulletSettings$$Impl(Storage storage) {
    }

    @Override
    public void updateSettings(SettingsData data) {
    }
}
