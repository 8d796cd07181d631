/*
 * Names view state sets for state-list entries; Pressed holds only state_pressed.
 */
package com.bytedance.commerce.base.drawable

sealed class StateSpec(val states: IntArray) {
    object Pressed : StateSpec(intArrayOf(android.R.attr.state_pressed))
}
