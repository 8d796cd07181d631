/*
 * Each setter returns this same object, so a response can be built in one chain. code starts at 0
 * and endTime at the creation time in epoch milliseconds.
 */
package com.bytedance.ies.stark.core.jsb

import org.json.JSONObject

/**
 * The answer to a recorded bridge call: code, message, the raw data sent back and when it came.
 */
class JsbResponse {
    private var code: Int = 0
    private var message: String? = null
    private var rawData: JSONObject? = null
    /**
     * Nullable, so setEndTime(null) clears the time.
     */
    private var endTime: Long? = System.currentTimeMillis()

    fun getCode(): Int = code
    fun setCode(code: Int) = apply { this.code = code }
    fun getMessage(): String? = message
    fun setMessage(message: String?) = apply { this.message = message }
    fun getRawData(): JSONObject? = rawData
    fun setRawData(rawData: JSONObject?) = apply { this.rawData = rawData }
    fun getEndTime(): Long? = endTime
    fun setEndTime(endTime: Long?) = apply { this.endTime = endTime }
}
