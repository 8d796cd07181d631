/*
 * Packages an add-child request as a no-argument function that, when invoked, hands the child to
 * ViewWrapper.addChild, which skips a null child.
 */
package com.ss.android.ugc.aweme.kiwi.util

import android.view.View

internal class AddChildAction(private val wrapper: ViewWrapper, private val view: View?) : () -> Unit {
    override fun invoke() {
        ViewWrapper.addChild(wrapper, view)
    }

}
