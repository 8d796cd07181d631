/*
 * Callback that resolves colorRes through the Context it receives and sets that color as the
 * ImageView's color filter. It does nothing when the view is null.
 */
package com.tt.skin.sdk

import android.content.Context
import android.widget.ImageView

internal class ColorFilterSetter8(private val imageView: ImageView?, private val colorRes: Int) : (Context) -> Unit {
    override fun invoke(context: Context) {
        imageView?.setColorFilter(context.resources.getColor(colorRes))
    }
}
