package com.bytedance.commerce.base.view

import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * The constructor takes a plain [ViewGroup.LayoutParams] because [updateLayoutParams] creates this class
 * by reflection with that parameter type.
 *
 * [tTarget] is the typed view of [target], which is passed back through [updateLayoutParams].
 */
class FrameLayoutParamsEnv(target: ViewGroup.LayoutParams) :
    MarginLayoutParamsEnv(target) {
    /**
     * Throws ClassCastException when the view's params are not FrameLayout.LayoutParams.
     */
    private val tTarget = target as FrameLayout.LayoutParams

    var gravity: Int
        get() = tTarget.gravity
        set(value) {
            tTarget.gravity = value
        }
}
