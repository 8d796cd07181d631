/*
 * Requests a redraw of the wrapped view, if there is one.
 */
package com.ss.android.ugc.aweme.kiwi.util

internal class InvalidateAction(private val wrapper: ViewWrapper) : () -> Unit {
    override fun invoke() {
        ViewWrapper.getView(wrapper)?.invalidate()
    }

}
