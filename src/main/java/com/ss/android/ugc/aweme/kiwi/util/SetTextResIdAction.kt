/*
 * Loads text from a string resource into a wrapped TextView when invoked; other views are skipped.
 */
package com.ss.android.ugc.aweme.kiwi.util

import android.widget.TextView

internal class SetTextResIdAction(private val wrapper: ViewWrapper, private val resId: Int) : () -> Unit {
    override fun invoke() {
        if (ViewWrapper.getView(wrapper) is TextView) {
            (ViewWrapper.getView(wrapper) as TextView).setText(resId)
        }
    }

}
