/*
 * Sets the long-click listener on the wrapped view when invoked; passing null removes the existing
 * one.
 */
package com.ss.android.ugc.aweme.kiwi.util

import android.view.View

internal class SetOnLongClickListenerAction(private val wrapper: ViewWrapper, private val listener: View.OnLongClickListener?) : () -> Unit {
    override fun invoke() {
        ViewWrapper.getView(wrapper)?.setOnLongClickListener(listener)
    }

}
