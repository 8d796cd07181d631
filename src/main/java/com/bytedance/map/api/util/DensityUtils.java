/*
 * Converts dp values to whole pixels by the display density.
 */
package com.bytedance.map.api.util;

import android.content.Context;

public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        // The 0.5 makes the cast round half up: 3 dp at density 1.5 is 4.5 + 0.5, which gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
