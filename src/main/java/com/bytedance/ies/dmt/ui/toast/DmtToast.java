/*
 * The make* factories build a request that never changes afterwards, and show either hands it to
 * the process-wide ToastListener or falls back to a system Toast. show drops empty requests and
 * moves itself to the main thread first. Because the listener is static, one setToastListener call
 * affects every toast shown after it.
 */
package com.bytedance.ies.dmt.ui.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short message toast of the UI kit: neutral, negative (error) or positive (success). A
 * {@link ToastListener} set by the host draws it; without one the system toast shows the text.
 */
public class DmtToast {

    public static final int TYPE_NEUTRAL = 0;
    public static final int TYPE_NEGATIVE = 1;
    public static final int TYPE_POSITIVE = 2;

    /**
     * Static and unsynchronised; show copies it into a local once, so a single call uses a single
     * listener.
     */
    private static ToastListener sToastListener;

    private final Context context;
    private final int type;
    private final CharSequence text;
    private final int duration;

    private DmtToast(Context context, int type, CharSequence text, int duration) {
        // Keeps only the application context, so a toast holds no activity; a null context makes
        // show do nothing.
        this.context = context == null ? null : context.getApplicationContext();
        this.type = type;
        this.text = text;
        this.duration = duration;
    }

    public static void setToastListener(ToastListener listener) {
        sToastListener = listener;
    }

    public static DmtToast makeNeutralToast(Context context, String text) {
        return new DmtToast(context, TYPE_NEUTRAL, text, Toast.LENGTH_SHORT);
    }

    public static DmtToast makeNeutralToast(Context context, String text, int duration) {
        return new DmtToast(context, TYPE_NEUTRAL, text, duration);
    }

    public static DmtToast makeNeutralToast(Context context, int textRes, int duration) {
        // The string is resolved here, so this overload needs a non-null context, unlike the
        // String overloads.
        return new DmtToast(context, TYPE_NEUTRAL, context.getString(textRes), duration);
    }

    public static DmtToast makeNegativeToast(Context context, String text) {
        return new DmtToast(context, TYPE_NEGATIVE, text, Toast.LENGTH_SHORT);
    }

    public static DmtToast makeNegativeToast(Context context, String text, int duration) {
        return new DmtToast(context, TYPE_NEGATIVE, text, duration);
    }

    public static DmtToast makePositiveToast(Context context, String text) {
        return new DmtToast(context, TYPE_POSITIVE, text, Toast.LENGTH_SHORT);
    }


    public void show() {
        // A null context or null or empty text shows nothing and posts nothing.
        if (context == null || text == null || text.length() == 0) {
            return;
        }
        // Off the main thread, show reposts itself to the main looper and runs these checks again
        // there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::show);
            return;
        }
        ToastListener listener = sToastListener;
        if (listener != null) {
            // The listener gets type, duration and text as given; the other two arguments are
            // always null from this class.
            listener.show(context, type, null, duration, text, null);
            return;
        }
        // Durations other than the two system values (the callers pass 0 or a length in ms)
        // count as long only from 2000 ms on.
        int length = duration == Toast.LENGTH_LONG || duration >= 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        // For example, 3000 shows long, while 1500 or LENGTH_SHORT shows short.
        Toast.makeText(context, text, length).show();
    }
}
