/*
 * Applies colorRes as a ColorStateList to the TextView's text, so the text color can vary with
 * view state. A null view is ignored.
 */
package com.tt.skin.sdk

import android.content.Context
import android.widget.TextView

internal class TextColorStateListSetter12(private val textView: TextView?, private val colorRes: Int) :
    (Context) -> Unit {
    override fun invoke(context: Context) {
        textView?.setTextColor(context.resources.getColorStateList(colorRes))
    }
}
