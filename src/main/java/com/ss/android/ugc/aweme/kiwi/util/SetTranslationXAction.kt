/*
 * Sets the wrapped view's horizontal translation when invoked, if a view is present.
 */
package com.ss.android.ugc.aweme.kiwi.util

internal class SetTranslationXAction(private val wrapper: ViewWrapper, private val value: Float) : () -> Unit {
    override fun invoke() {
        ViewWrapper.getView(wrapper)?.translationX = value
    }

}
