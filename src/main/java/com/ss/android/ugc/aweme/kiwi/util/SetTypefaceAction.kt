/*
 * Sets the typeface on a wrapped TextView when invoked; a null typeface is passed through and
 * other views are skipped.
 */
package com.ss.android.ugc.aweme.kiwi.util

import android.graphics.Typeface
import android.widget.TextView

internal class SetTypefaceAction(private val wrapper: ViewWrapper, private val typeface: Typeface?) : () -> Unit {
    override fun invoke() {
        if (ViewWrapper.getView(wrapper) is TextView) {
            (ViewWrapper.getView(wrapper) as TextView).setTypeface(typeface)
        }
    }

}
