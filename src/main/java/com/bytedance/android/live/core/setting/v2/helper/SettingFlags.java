/*
 * Single shared instance whose two flag queries return true on every call and read no state.
 */
package com.bytedance.android.live.core.setting.v2.helper;

import kotlin.Metadata;

@Metadata
public final class SettingFlags {
    public static final SettingFlags INSTANCE = new SettingFlags();

    private SettingFlags() {
    }

    public final boolean isActive() {
        return true;
    }

    public final boolean isEnabled() {
        return true;
    }
}
