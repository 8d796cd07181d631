/*
 * Sets the wrapped view's vertical scale when invoked, if a view is present.
 */
package com.ss.android.ugc.aweme.kiwi.util

internal class SetScaleYAction(private val wrapper: ViewWrapper, private val value: Float) : () -> Unit {
    override fun invoke() {
        ViewWrapper.getView(wrapper)?.scaleY = value
    }

}
