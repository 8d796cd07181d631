/*
 * Creates one Gson on the first read of gson and reuses it afterwards.
 */
package com.bytedance.timonbase

import com.google.gson.Gson

object GsonHolder {
    private val gsonLazy = lazy { Gson() }

    val gson: Gson
        get() = gsonLazy.value
}
