/*
 * Runs the held touch-area action when invoked, which in turn posts the expansion to the view.
 */
package com.ss.android.ugc.aweme.kiwi.util

internal class RunExpandTouchAreaAction(private val action: ExpandTouchAreaAction) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }

}
