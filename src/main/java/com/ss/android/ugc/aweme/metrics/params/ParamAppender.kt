/*
 * Shared helper for writing tracking values into an event map, keeping only String values.
 */
package com.ss.android.ugc.aweme.metrics.params

import android.text.TextUtils

/**
 * 用来将埋点上传的键值对放入map中，并处理空字符串问题
 */
abstract class ParamAppender {
    fun appendParam(map: MutableMap<String, String>, key: String, value: Any?) {
        // Null and non-String values return here, so the key is either missing or keeps the value
        // it already had.
        if (value !is String) {
            return
        }
        map[key] = if (TextUtils.isEmpty(value)) "" else value
    }
}
