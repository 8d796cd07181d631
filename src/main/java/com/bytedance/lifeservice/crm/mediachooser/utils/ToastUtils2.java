/*
 * Shows short toasts and converts dip to pixels; the visibility helper skips null views and leaves
 * a view untouched when its visibility already matches.
 */
package com.bytedance.lifeservice.crm.mediachooser.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

/**
 * Short toasts and small view helpers of the media chooser.
 */
public final class ToastUtils2 {
    private ToastUtils2() {
    }

    public static void show(Context context, String text) {
        // A null context, null text or empty text returns without showing anything.
        if (context == null || text == null || text.isEmpty()) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static float dipToPx(Context context, float dip) {
        // The result scales by display density, e.g. 8 dip at density 2.0 gives 16 px; the context
        // must not be null.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    public static void setVisibilitySafe(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
