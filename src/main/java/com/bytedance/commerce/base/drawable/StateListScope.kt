/*
 * Each add call takes a lambda that creates the Drawable for the pressed or default state. The
 * fade duration is passed as a Long.
 */
package com.bytedance.commerce.base.drawable

import android.graphics.drawable.Drawable

/**
 * Receiver of the stateListDrawable DSL.
 */
interface StateListScope {
    fun addPressedState(creator: () -> Drawable)

    fun addDefaultState(creator: () -> Drawable)

    fun setExitFadeDuration(duration: Long)
}
