/*
 * Replaces the wrapped view's layout params with the given ones, which may be null, when invoked.
 */
package com.ss.android.ugc.aweme.kiwi.util

import android.view.ViewGroup

internal class SetLayoutParamsAction(private val wrapper: ViewWrapper, private val params: ViewGroup.LayoutParams?) : () -> Unit {
    override fun invoke() {
        ViewWrapper.getView(wrapper)?.layoutParams = params
    }

}
