/*
 * Caps a wrapped TextView at the given number of lines when invoked; other views are unaffected.
 */
package com.ss.android.ugc.aweme.kiwi.util

import android.widget.TextView

internal class SetMaxLinesAction(private val wrapper: ViewWrapper, private val maxLines: Int) : () -> Unit {
    override fun invoke() {
        if (ViewWrapper.getView(wrapper) is TextView) {
            (ViewWrapper.getView(wrapper) as TextView).maxLines = maxLines
        }
    }

}
