/*
 * Builds the touch-feedback drawable once, at construction: a RippleDrawable on Lollipop and
 * newer, otherwise a state list.
 */
package com.bytedance.commerce.base.drawable

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.os.Build

class RippleFactory(color: Int, content: Drawable, drawable: Drawable?) {

    val drawable: Drawable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // content is drawn under the ripple, and the optional drawable serves as its mask.
        RippleDrawable(ColorStateList.valueOf(color), content, drawable)
    } else {
        // Pre-Lollipop fallback: a tinted copy of the content while pressed.
        stateListDrawable {
            setExitFadeDuration(300)
            // Added before the wildcard default, because a state list uses the first entry that
            // matches.
            addPressedState {
                content.copy {
                    colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
                }
            }
            addDefaultState { content }
        }
    }
}
