/*
 * Applies colorRes as a ColorStateList to the TextView's hint, so the hint color can follow the
 * view's state. A null view is skipped.
 */
package com.tt.skin.sdk

import android.content.Context
import android.widget.TextView

internal class HintColorStateListSetter10(private val textView: TextView?, private val colorRes: Int) :
    (Context) -> Unit {
    override fun invoke(context: Context) {
        textView?.setHintTextColor(context.resources.getColorStateList(colorRes))
    }
}
