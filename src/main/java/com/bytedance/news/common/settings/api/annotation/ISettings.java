/*
 * SettingsManager calls updateSettings once with null when it creates an instance, then again with
 * each update's data.
 */
package com.bytedance.news.common.settings.api.annotation;

import com.bytedance.news.common.settings.api.SettingsData;

/** A settings interface; its generated implementation takes new values through updateSettings. */
public interface ISettings {
    void updateSettings(SettingsData data);
}
