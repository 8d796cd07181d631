/*
 * Passes the bitmap, which may be null, to a wrapped ImageView when invoked; other view types are
 * left alone.
 */
package com.ss.android.ugc.aweme.kiwi.util

import android.graphics.Bitmap
import android.widget.ImageView

internal class SetImageBitmapAction(private val wrapper: ViewWrapper, private val bm: Bitmap?) : () -> Unit {
    override fun invoke() {
        if (ViewWrapper.getView(wrapper) is ImageView) {
            (ViewWrapper.getView(wrapper) as ImageView).setImageBitmap(bm)
        }
    }

}
