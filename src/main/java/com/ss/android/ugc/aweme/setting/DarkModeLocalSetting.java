package com.ss.android.ugc.aweme.setting;

import com.bytedance.ies.abmock.SettingsManager;

/**
 * Server settings for the dark mode entry: whether the user's local skin choice is offered (and
 * wins over the experiment), and the skin used while the user has chosen none.
 */
public final class DarkModeLocalSetting {
    public static final DarkModeLocalSetting INSTANCE = new DarkModeLocalSetting();

    private DarkModeLocalSetting() {
    }

    public boolean isShowLocal() {
        return SettingsManager.getInstance().getBooleanValue("dark_mode_show_local", false);
    }

    public int getDefaultMode() {
        return SettingsManager.getInstance().getIntValue("dark_mode_default_mode", TiktokSkinHelper.LIGHT_MODE);
    }
}
