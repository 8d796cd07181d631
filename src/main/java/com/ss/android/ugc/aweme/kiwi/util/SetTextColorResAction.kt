/*
 * Resolves the color resource with the TextView's own resources before applying it as the text
 * color, so a non-text view never triggers the lookup.
 */
package com.ss.android.ugc.aweme.kiwi.util

import android.widget.TextView

internal class SetTextColorResAction(private val wrapper: ViewWrapper, private val id: Int) : () -> Unit {
    override fun invoke() {
        if (ViewWrapper.getView(wrapper) is TextView) {
            (ViewWrapper.getView(wrapper) as TextView).setTextColor((ViewWrapper.getView(wrapper) as TextView).resources.getColor(id))
        }
    }

}
