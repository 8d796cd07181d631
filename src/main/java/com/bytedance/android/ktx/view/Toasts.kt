/*
 * A resource id is resolved to its string first, then shown like any other text.
 */
package com.bytedance.android.ktx.view

import com.bytedance.android.ktx.AppGlobals
import com.bytedance.android.ktx.res.ResourceUtils

fun String.toast() = AppGlobals.internalToastFactory.show2(this)

fun Int.toast() = ResourceUtils.getString2(this).toast()
