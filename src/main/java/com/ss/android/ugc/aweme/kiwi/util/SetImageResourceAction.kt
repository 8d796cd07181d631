/*
 * Defers to ViewWrapper.setImageResource2, where a resource id of 0 clears the image instead of
 * loading one.
 */
package com.ss.android.ugc.aweme.kiwi.util

internal class SetImageResourceAction(private val wrapper: ViewWrapper, private val resId: Int) : () -> Unit {
    override fun invoke() {
        ViewWrapper.setImageResource2(wrapper, resId)
    }

}
