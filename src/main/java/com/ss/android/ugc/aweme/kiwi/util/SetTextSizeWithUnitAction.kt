/*
 * Passes an explicit TypedValue unit together with the size to a wrapped TextView's setTextSize.
 */
package com.ss.android.ugc.aweme.kiwi.util

import android.widget.TextView

internal class SetTextSizeWithUnitAction(private val wrapper: ViewWrapper, private val unit: Int, private val size: Float) : () -> Unit {
    override fun invoke() {
        if (ViewWrapper.getView(wrapper) is TextView) {
            (ViewWrapper.getView(wrapper) as TextView).setTextSize(unit, size)
        }
    }

}
