/*
 * Sets the wrapped view's selected state when invoked, if a view is present.
 */
package com.ss.android.ugc.aweme.kiwi.util

internal class SetSelectedAction(private val wrapper: ViewWrapper, private val select: Boolean) : () -> Unit {
    override fun invoke() {
        ViewWrapper.getView(wrapper)?.isSelected = select
    }

}
