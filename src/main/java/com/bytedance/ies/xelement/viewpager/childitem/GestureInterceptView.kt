/*
 * A view that, once setHandleGesture(true) is called, asks its parent at the start of each touch
 * gesture not to intercept it, so touches keep reaching this view's children.
 */
package com.bytedance.ies.xelement.viewpager.childitem

import android.content.Context
import android.view.MotionEvent
import com.zenlafen.tasm.behavior.ui.view.AndroidView

class GestureInterceptView(context: Context?) : AndroidView(context) {
    private var isHandleGesture = false

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only the down event makes the request: the parent clears the disallow flag at each new
        // down, so it has to be set again for every gesture.
        if (ev.actionMasked == MotionEvent.ACTION_DOWN && isHandleGesture) {
            parent?.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev)
    }
    fun setHandleGesture(handleGesture: Boolean) {
        isHandleGesture = handleGesture
    }
}
