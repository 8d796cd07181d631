/*
 * Applies a color int as the wrapped view's background when invoked; a null view is skipped.
 */
package com.ss.android.ugc.aweme.kiwi.util

internal class SetBackgroundColorAction(private val wrapper: ViewWrapper, private val color: Int) : () -> Unit {
    override fun invoke() {
        ViewWrapper.getView(wrapper)?.setBackgroundColor(color)
    }

}
