/*
 * Treats the mob_check_settings integer from SettingsManager as enabled only when it equals 1; any
 * other value means off.
 */
package com.ss.android.ugc.aweme.setting;

import com.bytedance.ies.abmock.SettingsManager;
import com.bytedance.ies.abmock.settings.SettingsKey;

@SettingsKey("mob_check_settings")
public interface MobCheckSettings {
    static boolean isMobCheckEnabled() {
        return SettingsManager.getInstance().getIntValue(MobCheckSettings.class) == 1;
    }
}
