/*
 * bind attaches a global layout listener to the activity's decor view and unbind removes it; view,
 * listener and basePadding are the state the two share. On each layout pass the gap between the
 * visible frame's bottom and the root view's height is added to the padding the view had when
 * bound.
 */
package com.bytedance.ies.bullet.ui.common.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Keeps a container clear of the soft keyboard in a full-screen window: while bound (mode 1, the
 * resize mode, is the one callers use), the part of the window the keyboard covers becomes the
 * container's bottom padding. unbind(activity) unbinds and gives the container its padding back.
 */
class KeyboardPaddingHelper {
    private var view: View? = null
    private var listener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var basePadding = 0

    fun bind(view: View, activity: Activity, mode: Int) {
        // Clears any earlier binding first, so one helper never holds two listeners; any mode
        // other than 1 leaves it unbound.
        unbind(activity)
        if (mode != 1) return
        val decor = activity.window.decorView
        this.view = view
        basePadding = view.paddingBottom
        val frame = Rect()
        val l = ViewTreeObserver.OnGlobalLayoutListener {
            decor.getWindowVisibleDisplayFrame(frame)
            // For example, a root 2400 px tall, a visible frame ending at 1500 and a base padding
            // of 16 give 916; a negative gap counts as 0.
            val bottom = basePadding + (decor.rootView.height - frame.bottom).coerceAtLeast(0)
            // The equality check matters because setPadding requests a layout, which would run
            // this listener again.
            if (view.paddingBottom != bottom) {
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
            }
        }
        listener = l
        decor.viewTreeObserver.addOnGlobalLayoutListener(l)
    }

    fun unbind(activity: Activity) {
        // Does nothing when nothing is bound, so bind can call it unconditionally.
        val v = view ?: return
        listener?.let { activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, basePadding)
        listener = null
        view = null
    }
}
