/*
 * Registers the given global-layout listener on the wrapped view's ViewTreeObserver when invoked;
 * with no wrapped view nothing is registered.
 */
package com.ss.android.ugc.aweme.kiwi.util

import android.view.ViewTreeObserver

internal class AddGlobalLayoutListenerAction(private val wrapper: ViewWrapper, private val listener: ViewTreeObserver.OnGlobalLayoutListener) : () -> Unit {
    override fun invoke() {
        ViewWrapper.getView(wrapper)?.let {
            it.viewTreeObserver.addOnGlobalLayoutListener(listener)
        }
    }

}
