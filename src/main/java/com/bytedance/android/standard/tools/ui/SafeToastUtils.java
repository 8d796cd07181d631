/*
 * This class handles toast display plus a few view and screen helpers. show and showAt reach
 * showInternal with LENGTH_SHORT and centered gravity. showInternal hops to the main looper when
 * needed, then offers the toast to an installed interceptor, then to a CustomToastHost context,
 * and only then to the platform Toast. The interceptor is static state shared by every caller. The
 * other helpers return 0 or false, or do nothing, for a null context or view.
 */
package com.bytedance.android.standard.tools.ui;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;
import com.bytedance.android.standard.tools.log.LevelLogger;
import com.bytedance.android.standard.tools.string.NullSafeStringUtils;

public final class SafeToastUtils {

    /**
     * True from API 20 upward, since the comparison is strictly greater than KITKAT (19).
     */
    public static final boolean isAboveKitKat = Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT;

    private static String lastText = "";
    private static int    lastGravity = -1;

    public static void setInterceptor(ToastInterceptor interceptor) {
        // Static, and replaced by each call. Passing null restores the default path. It is read on
        // the main thread at display time, not when show is called.
        SafeToastUtils.interceptor = interceptor;
    }

    private static ToastInterceptor interceptor;

    public interface ToastInterceptor {
        /**
         * Returning true ends the display. type is the caller's value passed through unchanged,
         * and show always passes 0.
         */
        boolean showToast(Context context, int type, CharSequence content, long duration, int gravity);
    }


    public static class ToastDisplayConfig {
        public String ellipsisStr;
        public int    length;
    }


    public static ToastDisplayConfig lastMessage = new ToastDisplayConfig();


    /**
     * Shows a short, centered toast; null context or empty text is ignored.
     */
    public static void show(final Context c, final String text) {
        showInternal(c, 0, text, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    /**
     * Same as show, but forwards the caller's type to the interceptor or custom host.
     */
    public static void showAt(Context context, int type, String text) {
        showInternal(context, type, text, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    private static void showInternal(final Context context, final int type, final String text, final int duration, final int gravity) {
        // Null or empty input returns before any thread hop, so no runnable is ever posted for it.
        if (context == null || NullSafeStringUtils.isEmpty(text)) return;

        // Toasts must be shown on the main looper, so calls from other threads re-post themselves
        // there and return; the checks above run again on repost.
        if (!isMainThread()) {
            // A new Handler is made on each off-thread call. The context is captured and stays
            // referenced until the posted runnable runs.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showInternal(context, type, text, duration, gravity);
                }
            });
            return;
        }

        // An interceptor returning true consumes the toast; false falls through to the default
        // display.
        if (interceptor != null && interceptor.showToast(context, type, text, duration, gravity)) return;

        // A context that implements CustomToastHost draws its own toast, and the platform Toast is
        // skipped entirely.
        if (context instanceof CustomToastHost) {
            // LENGTH_LONG goes to showCustomLongToast, which takes neither a duration nor the
            // gravity.
            if (duration == Toast.LENGTH_LONG) {
                ((CustomToastHost) context).showCustomLongToast(type, text);
            } else {
                // The custom host takes milliseconds, so LENGTH_SHORT (0) becomes 2000 ms; any
                // other non-long value passes through as given.
                final int customDuration = duration == Toast.LENGTH_SHORT ? 2000 : duration;
                ((CustomToastHost) context).showCustomToast(type, text, customDuration, gravity);
            }
        } else {
            try {
                Toast toast = Toast.makeText(context, text, duration);
                // Failures from makeText or show are logged and swallowed so a toast never crashes
                // the caller.
                if (toast == null) return;
                // Both offsets are zero, so CENTER places the toast exactly in the middle of the
                // screen.
                toast.setGravity(gravity, 0, 0);
                toast.show();
            } catch (Exception ex) {
                LevelLogger.logException(ex);
            }
        }
    }


    public static float dipToPx(Context c, float dip) {
        if (c != null) {
            // The added 0.5 rounds to nearest when the caller truncates; for example 10 dip at
            // density 2.0 gives 20.5, which truncates to 20.
            return dip * c.getResources().getDisplayMetrics().density + 0.5f;
        } else {
            return 0;
        }
    }

    public static int getScreenWidth(Context c) {
        if (c == null) {
            return 0;
        }
        // Pixel sizes come from the context's resources as they stand at call time.
        DisplayMetrics dm = c.getResources().getDisplayMetrics();
        if (null != dm) {
            return dm.widthPixels;
        } else {
            return 0;
        }
    }

    public static boolean isMainThread() {
        // Compares looper identity, so a thread with no looper (myLooper returns null) is never
        // treated as main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static int getScreenHeight(Context c) {
        if (c == null) {
            return 0;
        }
        DisplayMetrics dm = c.getResources().getDisplayMetrics();
        if (null != dm) {
            return dm.heightPixels;
        } else {
            return 0;
        }
    }


    /**
     * Only VISIBLE, GONE or INVISIBLE are applied; other values and unchanged states are ignored.
     */
    public static void setVisibilitySafe(View view, int newVisibility) {
        if (view != null) {
            if (view.getVisibility() != newVisibility) {
                if (isVisibleState(newVisibility)) {
                    view.setVisibility(newVisibility);
                }
            }
        }
    }

    /**
     * Returns true only when an animation was attached and has been cleared.
     */
    public static boolean cancelAnimation(View target) {
        if (target == null || target.getAnimation() == null) {
            return false;
        }
        target.clearAnimation();
        return true;
    }

    private static boolean isVisibleState(int newVisibility) {
        return newVisibility == View.VISIBLE
                || newVisibility == View.GONE
                || newVisibility == View.INVISIBLE;
    }
}
