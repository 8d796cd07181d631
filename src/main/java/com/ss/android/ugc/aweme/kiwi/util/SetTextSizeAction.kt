/*
 * Sets a wrapped TextView's text size through the textSize property, whose setter reads the value
 * as scaled pixels.
 */
package com.ss.android.ugc.aweme.kiwi.util

import android.widget.TextView

internal class SetTextSizeAction(private val wrapper: ViewWrapper, private val size: Float) : () -> Unit {
    override fun invoke() {
        if (ViewWrapper.getView(wrapper) is TextView) {
            (ViewWrapper.getView(wrapper) as TextView).textSize = size
        }
    }

}
