/*
 * Copies the four sides of the rect into the wrapped view's padding, in left, top, right, bottom
 * order.
 */
package com.ss.android.ugc.aweme.kiwi.util

import android.graphics.Rect

internal class SetPaddingAction(private val wrapper: ViewWrapper, private val rect: Rect) : () -> Unit {
    override fun invoke() {
        ViewWrapper.getView(wrapper)?.setPadding(rect.left, rect.top, rect.right, rect.bottom)
    }

}
