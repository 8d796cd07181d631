/*
 * Maps a corner-radius level to a dimension resource and returns its value in pixels through
 * Resources.getDimension. The class cannot be built from outside and keeps one shared instance, so
 * callers use the static method directly.
 */
package com.bytedance.ad.deliver.universal.ui.gradient;

import android.content.Context;

import com.bytedance.ad.deliver.universal.ui.R;

import kotlin.jvm.JvmStatic;

public final class BorderRadius {
    public static final BorderRadius instance = new BorderRadius();

    private BorderRadius() {
    }

    @JvmStatic
    public static final float getBorderRadius(Context context, int level) {
        // A null context returns 0 instead of failing the lookup.
        if (context == null) {
            return 0.0f;
        }
        if (level == 1) {
            return context.getResources().getDimension(R.dimen.border_radius_1);
        }
        if (level == 2) {
            return context.getResources().getDimension(R.dimen.border_radius_2);
        }
        if (level == 3) {
            return context.getResources().getDimension(R.dimen.border_radius_3);
        }
        if (level == 4) {
            return context.getResources().getDimension(R.dimen.border_radius_4);
        }
        if (level == 5) {
            return context.getResources().getDimension(R.dimen.border_radius_5);
        }
        if (level == 6) {
            return context.getResources().getDimension(R.dimen.border_radius_6);
        }
        if (level == 7) {
            return context.getResources().getDimension(R.dimen.border_radius_7);
        }
        // Any level outside 1 to 7, such as 0, 8 or a negative number, falls back to the level-2
        // radius.
        return context.getResources().getDimension(R.dimen.border_radius_2);
    }
}
