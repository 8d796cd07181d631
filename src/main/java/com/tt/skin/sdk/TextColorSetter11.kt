/*
 * Sets the TextView's text to the single color that colorRes resolves to through the invoked
 * Context. It does nothing for a null view.
 */
package com.tt.skin.sdk

import android.content.Context
import android.widget.TextView

internal class TextColorSetter11(private val textView: TextView?, private val colorRes: Int) : (Context) -> Unit {
    override fun invoke(context: Context) {
        textView?.setTextColor(context.resources.getColor(colorRes))
    }
}
