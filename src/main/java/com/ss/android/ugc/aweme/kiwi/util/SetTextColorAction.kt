/*
 * Applies a color int as a wrapped TextView's text color; other views are skipped.
 */
package com.ss.android.ugc.aweme.kiwi.util

import android.widget.TextView

internal class SetTextColorAction(private val wrapper: ViewWrapper, private val color: Int) : () -> Unit {
    override fun invoke() {
        if (ViewWrapper.getView(wrapper) is TextView) {
            (ViewWrapper.getView(wrapper) as TextView).setTextColor(color)
        }
    }

}
