/*
 * Clears any running animation on the wrapped view, skipping a null view.
 */
package com.ss.android.ugc.aweme.kiwi.util

internal class ClearAnimationAction(private val wrapper: ViewWrapper) : () -> Unit {
    override fun invoke() {
        ViewWrapper.getView(wrapper)?.clearAnimation()
    }

}
