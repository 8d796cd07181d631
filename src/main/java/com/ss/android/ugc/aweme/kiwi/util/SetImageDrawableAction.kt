/*
 * Hands the drawable, which may be null, to a wrapped ImageView when invoked; views of any other
 * type ignore it.
 */
package com.ss.android.ugc.aweme.kiwi.util

import android.graphics.drawable.Drawable
import android.widget.ImageView

internal class SetImageDrawableAction(private val wrapper: ViewWrapper, private val drawable: Drawable?) : () -> Unit {
    override fun invoke() {
        if (ViewWrapper.getView(wrapper) is ImageView) {
            (ViewWrapper.getView(wrapper) as ImageView).setImageDrawable(drawable)
        }
    }

}
