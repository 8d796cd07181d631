/*
 * Sets the TextView's hint color to the single color that colorRes resolves to through the invoked
 * Context. A null view means nothing changes.
 */
package com.tt.skin.sdk

import android.content.Context
import android.widget.TextView

internal class HintColorSetter9(private val textView: TextView?, private val colorRes: Int) : (Context) -> Unit {
    override fun invoke(context: Context) {
        textView?.setHintTextColor(context.resources.getColor(colorRes))
    }
}
