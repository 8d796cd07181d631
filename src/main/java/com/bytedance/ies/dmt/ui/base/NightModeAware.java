/*
 * A single getter; each implementer decides where its mode comes from.
 */
package com.bytedance.ies.dmt.ui.base;

/**
 * A context (usually an activity) that knows its own theme mode: 1 day, 0 night, as in ThemeConfig.
 */
public interface NightModeAware {
    int getThemeMode();
}
