package com.bytedance.android.ktx.dimens

import com.bytedance.android.ktx.res.ResourceUtils

/** This many dp in pixels, truncated. */
val Int.dip: Int
    get() = ResourceUtils.dipToIntPx(this)
