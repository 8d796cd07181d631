/*
 * Maps the integer group of one A/B experiment to theme decisions: whether the theme switch is
 * shown, and which initial theme code to use. Each method first asks the hotfix PatchProxy and
 * uses its result when supported. Otherwise the group is read fresh from ABManager on every call.
 * For the sun-following group, the answer depends on whether the app holds a location permission,
 * checked through the application context. Any group outside the three handled ones falls through
 * to the separate DayNightModeAb value.
 */
package com.ss.android.ugc.aweme.setting;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.abmock.ABManager;
import com.bytedance.ies.abmock.annotations.ABKey;
import com.bytedance.ies.abmock.annotations.Group;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.ss.android.ugc.aweme.framework.analysis.CrashlyticsWrapper;

@ABKey("theme_switch_show")
public final class ThemeSwitchExperiment {
    public static ChangeQuickRedirect patchRedirect;
    public static final ThemeSwitchExperiment INSTANCE = new ThemeSwitchExperiment();
    @Group(value = "关闭", english = "Off")
    private static final int GROUP_OFF = 0;
    @Group(isDefault = true, value = "打开开关，默认浅色")
    private static final int GROUP_LIGHT = 1;
    @Group("打开开关，默认深色")
    private static final int GROUP_DARK = 2;
    @Group("打开开关，跟随日出日落")
    private static final int GROUP_FOLLOW_SUN = 3;

    private ThemeSwitchExperiment() {
    }

    public final boolean isEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 35552);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Any group other than 0, including unknown values, counts as enabled.
        return ABManager.getInstance().getIntValue(ThemeSwitchExperiment.class) != GROUP_OFF;
    }

    /**
     * Group numbers and returned codes differ. Group 2 yields 0 and group 1 yields 1. Group 3
     * yields -3 with location permission and -4 without it.
     */
    public final int getThemeSetting() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 35553);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int intValue = ABManager.getInstance().getIntValue(ThemeSwitchExperiment.class);
        if (intValue == GROUP_DARK) {
            return 0;
        }
        if (intValue == GROUP_LIGHT) {
            return 1;
        }
        if (intValue == GROUP_FOLLOW_SUN) {
            // Following sunrise/sunset needs a location; without it fall back to following the clock
            if (hasLocationPermission(AppContextManager.INSTANCE.getApplicationContext())) {
                return -3;
            }
            CrashlyticsWrapper.log(6, "defaultThemeSetting", "No permission for location, go to follow time");
            return -4;
        }
        // Reached for group 0 and for unknown groups, so the result is whatever DayNightModeAb
        // holds, not a fixed code.
        return ABManager.getInstance().getIntValue(DayNightModeAb.class);
    }

    private final boolean hasLocationPermission(Context context) {
        // Stays false unless one of the two permission checks below reports the permission as
        // granted.
        boolean granted = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 35551);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // A grant of either fine or coarse location is enough.
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") ==
                PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            granted = true;
        }
        return granted;
    }
}
