/*
 * Forwards a checked state to ViewWrapper.setChecked2, which applies it only to Checkable views.
 */
package com.ss.android.ugc.aweme.kiwi.util

internal class SetCheckedAction(private val wrapper: ViewWrapper, private val checked: Boolean) : () -> Unit {
    override fun invoke() {
        ViewWrapper.setChecked2(wrapper, checked)
    }

}
