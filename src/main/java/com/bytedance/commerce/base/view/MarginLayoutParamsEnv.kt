/*
 * Wraps a ViewGroup.LayoutParams so an updateLayoutParams block can read and write size and
 * margins through ILayoutParamsEnv. FrameLayoutParamsEnv and LinearLayoutParamsEnv build on it and
 * add gravity and weight. Width and height go straight to the wrapped object. Each margin accessor
 * first checks that the object is a MarginLayoutParams, so with plain params every margin reads as
 * 0 and every margin write is dropped without an error. All edits land on target itself, which
 * updateLayoutParams then assigns back to the view.
 */
package com.bytedance.commerce.base.view

import android.view.ViewGroup
import androidx.core.view.MarginLayoutParamsCompat

/**
 * target is public so updateLayoutParams can hand the same edited instance back to the view after
 * the block runs.
 */
open class MarginLayoutParamsEnv(override val target: ViewGroup.LayoutParams) : ILayoutParamsEnv {
    override var width: Int
        get() = target.width
        set(value) {
            target.width = value
        }

    override var height: Int
        get() = target.height
        set(value) {
            target.height = value
        }


    override var marginLeft: Int
        get() {
            return (target as? ViewGroup.MarginLayoutParams)?.leftMargin
                ?: 0
        }
        set(value) {
            (target as? ViewGroup.MarginLayoutParams)?.leftMargin = value
        }


    /**
     * Start and end margins go through MarginLayoutParamsCompat, which resolves them against
     * layout direction instead of using the fixed left and right fields.
     */
    override var marginStart: Int
        get() {
            return (target as? ViewGroup.MarginLayoutParams)?.let {
                MarginLayoutParamsCompat.getMarginStart(it)
            } ?: 0
        }
        set(value) {
            (target as? ViewGroup.MarginLayoutParams)?.let {
                MarginLayoutParamsCompat.setMarginStart(it, value)
            }
        }

    override var marginTop: Int
        get() {
            return (target as? ViewGroup.MarginLayoutParams)?.topMargin
                ?: 0
        }
        set(value) {
            (target as? ViewGroup.MarginLayoutParams)?.topMargin = value
        }

    override var marginRight: Int
        get() {
            return (target as? ViewGroup.MarginLayoutParams)?.rightMargin
                ?: 0
        }
        set(value) {
            (target as? ViewGroup.MarginLayoutParams)?.rightMargin = value
        }

    override var marginEnd: Int
        get() {
            return (target as? ViewGroup.MarginLayoutParams)?.let {
                MarginLayoutParamsCompat.getMarginEnd(it)
            } ?: 0
        }
        set(value) {
            (target as? ViewGroup.MarginLayoutParams)?.let {
                MarginLayoutParamsCompat.setMarginEnd(it, value)
            }
        }

    override var marginBottom: Int
        get() {
            return (target as? ViewGroup.MarginLayoutParams)?.bottomMargin
                ?: 0
        }
        set(value) {
            (target as? ViewGroup.MarginLayoutParams)?.bottomMargin = value
        }
}
