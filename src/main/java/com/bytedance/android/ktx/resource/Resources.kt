/*
 * Function form of Int.dip: converts dp to whole pixels through ResourceUtils.
 */
package com.bytedance.android.ktx.resource

import com.bytedance.android.ktx.res.ResourceUtils

fun Int.dipToIntPx(): Int = ResourceUtils.dipToIntPx(this)
