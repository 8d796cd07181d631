/*
 * Holds a private, lazily created ArrayMap from String to Int.
 */
package com.ss.android.ugc.aweme.commercialize.utils

import androidx.collection.ArrayMap

object ArrayMapHolder {
    private val arrayMapLazy = lazy {
        ArrayMap<String, Int>()
    }
}
