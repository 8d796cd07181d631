/*
 * Sets the text of a wrapped TextView when invoked; any exception thrown while setting it is
 * printed and swallowed, so the invocation itself does not fail.
 */
package com.ss.android.ugc.aweme.kiwi.util

import android.widget.TextView

internal class SetTextAction(private val wrapper: ViewWrapper, private val text: CharSequence?) : () -> Unit {
    override fun invoke() {
        if (ViewWrapper.getView(wrapper) is TextView) {
            try {
                (ViewWrapper.getView(wrapper) as TextView).text = text
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
