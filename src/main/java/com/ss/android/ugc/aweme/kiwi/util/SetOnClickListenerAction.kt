/*
 * Sets the click listener on the wrapped view when invoked; passing null removes the existing one.
 */
package com.ss.android.ugc.aweme.kiwi.util

import android.view.View

internal class SetOnClickListenerAction(private val wrapper: ViewWrapper, private val listener: View.OnClickListener?) : () -> Unit {
    override fun invoke() {
        ViewWrapper.getView(wrapper)?.setOnClickListener(listener)
    }

}
