/*
 * Sets the wrapped view's visibility only when it differs from the current value, so repeated
 * calls with the same value leave the view untouched.
 */
package com.ss.android.ugc.aweme.kiwi.util

internal class SetVisibilityAction(private val wrapper: ViewWrapper, private val visibility: Int) : () -> Unit {
    override fun invoke() {
        ViewWrapper.getView(wrapper)?.let { v ->
            if (v.visibility != visibility) {
                v.visibility = visibility
            }
        }
    }

}
