/*
 * Sets the wrapped view's alpha when invoked; a missing view makes this a no-op.
 */
package com.ss.android.ugc.aweme.kiwi.util

internal class SetAlphaAction(private val wrapper: ViewWrapper, private val alpha: Float) : () -> Unit {
    override fun invoke() {
        ViewWrapper.getView(wrapper)?.alpha = alpha
    }
}
