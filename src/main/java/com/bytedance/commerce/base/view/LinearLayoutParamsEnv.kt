package com.bytedance.commerce.base.view

import android.view.ViewGroup
import android.widget.LinearLayout

/**
 * The constructor takes a plain [ViewGroup.LayoutParams] because [updateLayoutParams] creates this class
 * by reflection with that parameter type.
 *
 * [tTarget] is the typed view of [target], which is passed back through [updateLayoutParams].
 */
class LinearLayoutParamsEnv(target: ViewGroup.LayoutParams) :
    MarginLayoutParamsEnv(target) {
    /**
     * Throws ClassCastException when the view's params are not LinearLayout.LayoutParams.
     */
    private val tTarget = target as LinearLayout.LayoutParams

    var gravity: Int
        get() = tTarget.gravity
        set(value) {
            tTarget.gravity = value
        }

    /**
     * Setting weight changes only the params object; updateLayoutParams applies it by reassigning
     * it to the view.
     */
    var weight: Float
        get() = tTarget.weight
        set(value) {
            tTarget.weight = value
        }
}
