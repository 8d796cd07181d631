/*
 * Exposes the douyin_day_night_mode experiment as an int that ABManager reads, keyed by this
 * class. Group 0 is labelled dark mode and is the default; group 1 is labelled light mode. These
 * values equal TiktokSkinHelper's DARK_MODE and LIGHT_MODE, and TiktokSkinHelper falls back to
 * getMode whenever the local dark-mode setting is not shown.
 */
package com.ss.android.ugc.aweme.setting;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.abmock.ABManager;
import com.bytedance.ies.abmock.annotations.ABKey;
import com.bytedance.ies.abmock.annotations.Group;

@ABKey("douyin_day_night_mode")
@kotlin.Metadata
public final class DayNightModeAb {
    public static final DayNightModeAb INSTANCE = new DayNightModeAb();
    public static ChangeQuickRedirect changeQuickRedirect;
    @Group(isDefault = true, value = "深色模式")
    private static final int darkModeGroup = 0;
    @Group("浅色模式")
    private static final int lightModeGroup = 1;

    private DayNightModeAb() {
    }

    public final int getDarkModeGroup() {
        return darkModeGroup;
    }

    public final int getMode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35498);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return ABManager.getInstance().getIntValue(DayNightModeAb.class);
    }
}
