/*
 * When invoked, attaches the text watcher only if the wrapped view is a TextView; each invocation
 * adds the watcher again rather than replacing an earlier one.
 */
package com.ss.android.ugc.aweme.kiwi.util

import android.text.TextWatcher
import android.widget.TextView

internal class AddTextWatcherAction(private val wrapper: ViewWrapper, private val watcher: TextWatcher) : () -> Unit {
    override fun invoke() {
        if (ViewWrapper.getView(wrapper) is TextView) {
            ViewWrapper.getView(wrapper)?.let {
                (it as TextView).addTextChangedListener(watcher)
            }

        }
    }

}
