/*
 * One pre-handle run: save time in milliseconds and values keyed by method name.
 */
package com.bytedance.android.anniex.optimize.prehandle.result

data class PreHandleResult(val createTimeStamp: Long, val result: Map<String, Any>)
