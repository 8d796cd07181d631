package com.bytedance.ies.bullet.settings.data;

import com.bytedance.news.common.settings.api.annotation.ISettings;

/** Stand-in for the settings interface of the container SDK that SettingsFactory names; no caller reads a key. */
public interface IBulletSettings extends ISettings {
}
