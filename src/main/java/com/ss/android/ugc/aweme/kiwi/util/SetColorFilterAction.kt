/*
 * Tints a wrapped ImageView with the given color via setColorFilter when invoked; views of other
 * types are skipped.
 */
package com.ss.android.ugc.aweme.kiwi.util

import android.widget.ImageView

internal class SetColorFilterAction(private val wrapper: ViewWrapper, private val color: Int) : () -> Unit {
    override fun invoke() {
        if (ViewWrapper.getView(wrapper) is ImageView) {
            (ViewWrapper.getView(wrapper) as ImageView).setColorFilter(color)
        }
    }

}
