/*
 * Registers itself both as a pre-draw listener on the view's tree observer and as an attach-state
 * listener on the view. The first pre-draw and a detach both remove the two registrations, so the
 * action runs at most once and never after the view has been detached.
 */
package com.bytedance.commerce.base.view

import android.view.View
import android.view.ViewTreeObserver

/**
 * Runs the action once, just before the view's next draw; detaching the view first cancels it.
 */
class PreDrawListener private constructor(
    private val view: View,
    private val action: () -> Unit
) : View.OnAttachStateChangeListener, ViewTreeObserver.OnPreDrawListener {

    /**
     * Refreshed on attach because the view's observer can change at that point; removal tries this
     * observer first.
     */
    private var viewTreeObserver: ViewTreeObserver = view.viewTreeObserver

    override fun onPreDraw(): Boolean {
        removeListeners()
        action()
        // Returning true lets the current draw go ahead.
        return true
    }

    override fun onViewAttachedToWindow(v: View) {
        viewTreeObserver = v.viewTreeObserver
    }

    override fun onViewDetachedFromWindow(v: View) {
        removeListeners()
    }

    fun removeListeners() {
        // A dead observer can no longer be changed, so removal falls back to the view's current
        // observer.
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.removeOnPreDrawListener(this)
        } else {
            view.viewTreeObserver.removeOnPreDrawListener(this)
        }
        view.removeOnAttachStateChangeListener(this)
    }

    companion object {
        fun create(view: View, action: () -> Unit): PreDrawListener {
            return PreDrawListener(view, action).apply {
                view.viewTreeObserver.addOnPreDrawListener(this)
                view.addOnAttachStateChangeListener(this)
            }
        }
    }
}
