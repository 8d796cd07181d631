/*
 * Packages an add-child-with-params request as a no-argument function that forwards the child and
 * layout params to ViewWrapper.addChildWithLayout when invoked.
 */
package com.ss.android.ugc.aweme.kiwi.util

import android.view.View
import android.view.ViewGroup

internal class AddChildWithLayoutAction(private val wrapper: ViewWrapper,
                                        private val view: View?, private val params: ViewGroup.LayoutParams?) : () -> Unit {
    override fun invoke() {
        ViewWrapper.addChildWithLayout(wrapper, view, params)
    }

}
