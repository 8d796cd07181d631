/*
 * Implements StateListScope by adding entries to a StateListDrawable in call order; each creator
 * lambda runs once, when its state is added.
 */
package com.bytedance.commerce.base.drawable

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.StateSet

class StateListBuilder(val drawable: StateListDrawable) : StateListScope {

    override fun addPressedState(creator: () -> Drawable) {
        addState(StateSpec.Pressed.states, creator)
    }

    /**
     * The wildcard matches every state, so it must be added last or it hides the entries after it.
     */
    override fun addDefaultState(creator: () -> Drawable) {
        addState(StateSet.WILD_CARD, creator)
    }

    override fun setExitFadeDuration(duration: Long) {
        drawable.setExitFadeDuration(duration.toInt())
    }

    fun addState(stateSet: IntArray, creator: () -> Drawable) {
        drawable.addState(stateSet, creator())
    }
}
