/*
 * Runs an action once on the view's next global layout, and cancels it if the view detaches first.
 * create registers one object both as the global-layout listener and as the attach-state listener,
 * and removeListeners undoes both. The stored observer is refreshed on attach. If it is no longer
 * alive at removal, the view's current observer is used.
 */
package com.bytedance.commerce.base.view

import android.view.View
import android.view.ViewTreeObserver

private typealias TGlobal = ViewGlobalLayoutListener

class ViewGlobalLayoutListener private constructor(
    private val view: View,
    private val action: () -> Unit
) :
    View.OnAttachStateChangeListener, ViewTreeObserver.OnGlobalLayoutListener {

    private var viewTreeObserver: ViewTreeObserver = view.viewTreeObserver

    override fun onGlobalLayout() {
        // Removing the listeners before calling the action keeps it one-shot.
        removeListeners()
        action()
    }

    override fun onViewAttachedToWindow(v: View) {
        viewTreeObserver = v.viewTreeObserver
    }

    override fun onViewDetachedFromWindow(v: View) {
        removeListeners()
    }

    fun removeListeners() {
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
        } else {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
        view.removeOnAttachStateChangeListener(this)
    }

    companion object {
        fun create(view: View, action: () -> Unit): TGlobal {
            return TGlobal(view, action).apply {
                view.viewTreeObserver.addOnGlobalLayoutListener(this)
                view.addOnAttachStateChangeListener(this)
            }
        }
    }
}
