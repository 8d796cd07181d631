/*
 * Converts between dp, sp, px and a "css px" unit using the application's display metrics, and
 * between time units using long constants built up from seconds. Both dp conversions fill the
 * static scale on whichever call comes first and reuse it afterwards. The sp conversions read
 * scaledDensity on every call. Time conversions truncate toward zero, and int arguments are
 * widened to long before they are multiplied.
 */
package com.ss.android.ugc.aweme.base.utils;

import android.content.Context;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.ugc.appcontext.AppContextManager;

public class UnitUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * -1 marks a value that has not been read yet; display density is positive, so a cached value
     * never matches it.
     */
    private static double scale = -1;
    public static final long SECOND_IN_MILLIS = 1000;
    public static final long MINUTE_IN_SECONDS = 60;
    public static final long HOUR_IN_MINUTES = 60;
    public static final long DAY_IN_HOURS = 24;
    public static final long WEEK_IN_DAYS = 7;
    /**
     * Derived values: DAY_IN_MINUTES is 1440, DAY_IN_SECONDS is 86400, WEEK_IN_MINUTES is 10080,
     * MINUTE_IN_MILLIS is 60000, HOUR_IN_MILLIS is 3600000 and DAY_IN_MILLIS is 86400000.
     */
    public static final long DAY_IN_MINUTES = DAY_IN_HOURS * HOUR_IN_MINUTES;
    public static final long DAY_IN_SECONDS = DAY_IN_MINUTES * MINUTE_IN_SECONDS;
    public static final long WEEK_IN_MINUTES = WEEK_IN_DAYS * DAY_IN_MINUTES;
    public static final long MINUTE_IN_MILLIS = SECOND_IN_MILLIS * MINUTE_IN_SECONDS;
    public static final long HOUR_IN_MILLIS = MINUTE_IN_MILLIS * HOUR_IN_MINUTES;
    public static final long DAY_IN_MILLIS = HOUR_IN_MILLIS * DAY_IN_HOURS;

    public UnitUtils() {
    }

    public static int dp2px(double dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dp}, (Object)null, changeQuickRedirect, true, 25409);
        if (result.isSupported) {
            return (Integer)result.result;
        } else {
            // density is read once and cached
            if (scale == -1.0D) {
                scale = AppContextManager.INSTANCE.getApplicationContext().getResources().getDisplayMetrics().density;
            }

            // Adding 0.5 before the int cast rounds to the nearest value for non-negative input:
            // 10 dp at density 2.75 gives 27.5 + 0.5, which is 28 px. Negative input truncates
            // toward zero instead: -10 dp gives -27.
            return (int)(dp * scale + 0.5D);
        }
    }

    public static int px2dp(double px) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{px}, (Object)null, changeQuickRedirect, true, 25408);
        if (result.isSupported) {
            return (Integer)result.result;
        } else {
            if (scale == -1.0D) {
                scale = AppContextManager.INSTANCE.getApplicationContext().getResources().getDisplayMetrics().density;
            }

            // For example, 100 px at density 3 is 33.33 + 0.5, which becomes 33 dp.
            return (int)(px / scale + 0.5D);
        }
    }

    public static int sp2px(double sp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sp}, (Object)null, changeQuickRedirect, true, 25412);
        // scaledDensity includes the user's font scale and is read fresh each time rather than
        // cached like scale.
        return result.isSupported ? (Integer)result.result : (int)(sp * (double) AppContextManager.INSTANCE.getApplicationContext().getResources().getDisplayMetrics().scaledDensity + 0.5D);
    }

    public static int px2sp(double px) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{px}, (Object)null, changeQuickRedirect, true, 25410);
        return result.isSupported ? (Integer)result.result : (int)(px / (double) AppContextManager.INSTANCE.getApplicationContext().getResources().getDisplayMetrics().scaledDensity + 0.5D);
    }

    public static int csspx2px(Context context, int cssPx) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, cssPx}, (Object)null, changeQuickRedirect, true, 25411);
        // One css px is half a density-independent unit, and the result is truncated without
        // rounding: 30 css px at density 3 gives 45 px.
        return result.isSupported ? (Integer)result.result : (int)((float)cssPx * context.getResources().getDisplayMetrics().density / 2.0F);
    }

    public static int px2csspx(Context context, int px) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, px}, (Object)null, changeQuickRedirect, true, 25407);
        // Inverse of csspx2px, also truncated: 45 px at density 3 gives 30, while 44 px gives
        // 29.33, which becomes 29.
        return result.isSupported ? (Integer)result.result : (int)((float)px * 2.0F / context.getResources().getDisplayMetrics().density);
    }

    public static long min2Day(long minutes) {
        return minutes / DAY_IN_MINUTES;
    }

    public static int mill2Day(long millis) {
        // The int cast wraps results above Integer.MAX_VALUE; for mill2Minutes that happens only
        // beyond roughly 4085 years of milliseconds.
        return (int)(millis / DAY_IN_MILLIS);
    }

    public static int mill2Hour(long millis) {
        // Truncates partial hours: 5400000 ms (90 minutes) gives 1.
        return (int)(millis / HOUR_IN_MILLIS);
    }

    public static int mill2Minutes(long millis) {
        return (int)(millis / MINUTE_IN_MILLIS);
    }

    public static long day2Minute(int days) {
        // Widening days to long first keeps large inputs from overflowing int: 2000000 days is
        // 2880000000 minutes.
        return (long)days * DAY_IN_MINUTES;
    }

    public static long day2Mill(int days) {
        return (long)days * DAY_IN_MILLIS;
    }

    public static long min2Second(long minutes) {
        // The long arguments are multiplied without an overflow check.
        return minutes * MINUTE_IN_SECONDS;
    }

    public static long mill2Second(long millis) {
        return millis / SECOND_IN_MILLIS;
    }

    public static long day2Second(int days) {
        return (long)days * DAY_IN_SECONDS;
    }

    public static long second2Mill(long seconds) {
        return seconds * SECOND_IN_MILLIS;
    }

    public static long min2Mill(long minutes) {
        return minutes * MINUTE_IN_MILLIS;
    }

    public static long hour2Mill(int hours) {
        return (long)hours * HOUR_IN_MILLIS;
    }
}
