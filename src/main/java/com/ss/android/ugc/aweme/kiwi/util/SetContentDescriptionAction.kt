/*
 * Sets the wrapped view's accessibility content description when invoked; null clears it.
 */
package com.ss.android.ugc.aweme.kiwi.util

internal class SetContentDescriptionAction(private val wrapper: ViewWrapper, private val contentDescription: CharSequence?) : () -> Unit {
    override fun invoke() {
        ViewWrapper.getView(wrapper)?.contentDescription = contentDescription
    }

}
