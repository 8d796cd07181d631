/*
 * Sets the touch listener on the wrapped view when invoked; passing null removes the existing one.
 */
package com.ss.android.ugc.aweme.kiwi.util

import android.view.View

internal class SetOnTouchListenerAction(private val wrapper: ViewWrapper, private val listener: View.OnTouchListener?) : () -> Unit {
    override fun invoke() {
        ViewWrapper.getView(wrapper)?.setOnTouchListener(listener)
    }

}
