/*
 * Hands out one Gson and one JsonParser for the whole process, so every caller of either getter
 * gets the same instance.
 */
package com.bytedance.pia.core.utils

import com.google.gson.Gson
import com.google.gson.JsonParser

/** The PIA runtime's shared Gson and JSON parser. */
object GsonUtils {
    private val gson = Gson()
    private val parser = JsonParser()

    @JvmStatic
    fun getGson(): Gson = gson

    @JvmStatic
    fun getJsonParser(): JsonParser = parser
}
