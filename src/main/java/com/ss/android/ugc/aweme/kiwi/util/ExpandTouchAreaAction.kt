/*
 * Holds per-edge touch-area offsets and, when invoked, posts their application to the wrapped
 * view's message queue instead of applying them immediately.
 */
package com.ss.android.ugc.aweme.kiwi.util

internal class ExpandTouchAreaAction(val wrapper: ViewWrapper, val top: Int, val bottom: Int, val left: Int, val right: Int) : () -> Unit {
    override fun invoke() {
        ViewWrapper.getView(wrapper)?.post(ExpandTouchAreaRunnable(this))
    }

}
