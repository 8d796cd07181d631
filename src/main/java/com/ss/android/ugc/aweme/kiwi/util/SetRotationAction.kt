/*
 * Sets the wrapped view's rotation in degrees when invoked, if a view is present.
 */
package com.ss.android.ugc.aweme.kiwi.util

internal class SetRotationAction(private val wrapper: ViewWrapper, private val value: Float) : () -> Unit {
    override fun invoke() {
        ViewWrapper.getView(wrapper)?.rotation = value
    }

}
