/*
 * Holds a lazily created singleton with a mode flag, plus static helpers that decide night mode.
 * Night is reported when the singleton's flag is 0 or when the unwrapped context implements
 * NightModeAware and reports theme mode 0.
 */
package com.bytedance.ies.dmt.ui.common;

import android.content.Context;

import com.bytedance.ies.dmt.ui.base.NightModeAware;
import com.bytedance.ies.dmt.ui.util.ContextUnwrapper;

@Deprecated
public class ThemeConfig {

    public static ThemeConfig getInstance() {
        return Holder.INSTANCE;
    }


    // 1: day mode, 0: night mode
    private int mode = 1;

    private ThemeConfig() {
    }


    public static boolean isNightContext(Context context) {
        final Context unWrap = ContextUnwrapper.unwrap(context);
        return unWrap instanceof NightModeAware && ((NightModeAware) unWrap).getThemeMode() == 0;
    }

    public int getMode() {
        return mode;
    }

    public static boolean isNightMode(Context context) {
        // No member of this class assigns mode, so it stays 1 and the result rests on the context
        // check.
        return getInstance().mode == 0 || isNightContext(context);
    }

    public static boolean isDayMode(int mode) {
        return mode == 1;
    }

    static class Holder {
        static ThemeConfig INSTANCE = new ThemeConfig();
    }
}
