/*
 * Supplies cell styling from resources: the line color through ContextCompat, and a background
 * drawable chosen by the process-wide AppCompat default night mode rather than by the context.
 */
package com.bytedance.ies.dmt.ui.common;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.bytedance.ies.dmt.R;

public class CellDrawables {
    public static int getCellColor(Context context) {
        return getColor(context, R.color.LinePrimary);
    }

    private static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static Drawable getCellBackground(Context context) {
        int res;
        // Only MODE_NIGHT_YES selects the night drawable; follow-system, auto and unspecified
        // modes all fall to the day drawable.
        int nightMode = AppCompatDelegate.getDefaultNightMode();
        if (AppCompatDelegate.MODE_NIGHT_YES == nightMode) {
            res = R.drawable.uikit_bg_default_cell_night;
        } else {
            res = R.drawable.uikit_bg_default_cell_day;
        }

        return context.getResources().getDrawable(res);
    }
}
