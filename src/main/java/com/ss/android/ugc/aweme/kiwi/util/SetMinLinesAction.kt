/*
 * Sets a wrapped TextView's minimum line count when invoked; other views and a missing view are
 * skipped.
 */
package com.ss.android.ugc.aweme.kiwi.util

import android.widget.TextView

internal class SetMinLinesAction(private val wrapper: ViewWrapper, private val minLines: Int) : () -> Unit {
    override fun invoke() {
        if (ViewWrapper.getView(wrapper) is TextView) {
            (ViewWrapper.getView(wrapper) as TextView).minLines = minLines
        }
    }

}
