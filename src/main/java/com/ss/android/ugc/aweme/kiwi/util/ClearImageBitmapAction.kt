/*
 * Removes the image from a wrapped ImageView by setting a null bitmap; other view types are left
 * as they are.
 */
package com.ss.android.ugc.aweme.kiwi.util

import android.widget.ImageView

internal class ClearImageBitmapAction(private val wrapper: ViewWrapper) : () -> Unit {
    override fun invoke() {
        if (ViewWrapper.getView(wrapper) is ImageView) {
            (ViewWrapper.getView(wrapper) as ImageView).setImageBitmap(null)
        }
    }

}
