/*
 * Declares one callback for showing a toast from a context, type, text, optional number and two
 * drawables.
 */
package com.bytedance.ies.dmt.ui.toast;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface ToastListener {
    void show(Context context, int type, Drawable drawable, Integer extra, CharSequence text, Drawable secondDrawable);
}
