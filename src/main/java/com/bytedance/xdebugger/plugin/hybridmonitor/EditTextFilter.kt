/*
 * Turns the text of an EditText into the filter value: after each text change, the whole text is
 * stored and delivered through the callback, so every keystroke causes one delivery.
 */
package com.bytedance.xdebugger.plugin.hybridmonitor

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

internal class EditTextFilter<T>(keyView: EditText?, filter: ItemFilter<T>? = null):
    FilterChain<T>(keyView, filter) {

    init {
        reset()
        keyView?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                onValueChanged(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun onValueChanged(which: Any) {
        super.onValueChanged(which)
        // The stored value is the full current text, and an emptied field gives an empty string.
        setValue(which.toString())
        getCallback()?.deliver(getValue())
    }
}
