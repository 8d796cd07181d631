/*
 * Sets the wrapped view's vertical translation when invoked, if a view is present.
 */
package com.ss.android.ugc.aweme.kiwi.util

internal class SetTranslationYAction(private val wrapper: ViewWrapper, private val value: Float) : () -> Unit {
    override fun invoke() {
        ViewWrapper.getView(wrapper)?.translationY = value
    }

}
