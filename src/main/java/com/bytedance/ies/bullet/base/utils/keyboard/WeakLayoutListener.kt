/*
 * Global layout listener that forwards each layout pass to a weakly held function. It does nothing
 * once that reference is unset or its target has been collected.
 */
package com.bytedance.ies.bullet.base.utils.keyboard

import android.view.ViewTreeObserver
import androidx.arch.core.util.Function
import java.lang.ref.WeakReference

class WeakLayoutListener(
    var listenerRef: WeakReference<Function<Unit, Unit>>? = null
) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val listener = listenerRef?.get()
        listener?.apply(Unit)
    }
}
