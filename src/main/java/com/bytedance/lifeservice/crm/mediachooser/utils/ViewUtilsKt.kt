/*
 * Converts nullable dp values to pixels through the app context, and switches view visibility.
 */
package com.bytedance.lifeservice.crm.mediachooser.utils

import android.view.View
import com.bytedance.common.utility.UIUtils
import com.bytedance.lifeservice.crm.mediachooser.image.utils.getAppContext

fun Float?.dpToPx(): Float {
    return this?.let { UIUtils.dip2Px(getAppContext(), it) } ?: 0F
}

fun Int?.dpToPxInt(): Int {
    // A null Int gives 0, and fractions truncate, so 1.5 px becomes 1.
    return this?.toFloat().dpToPx().toInt()
}

fun View.gone() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.INVISIBLE
}
