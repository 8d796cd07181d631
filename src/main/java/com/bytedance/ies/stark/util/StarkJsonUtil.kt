/*
 * Converts between objects and JSON with one shared Gson instance, turning failures into null or
 * an empty list instead of exceptions.
 */
package com.bytedance.ies.stark.util

import com.google.gson.Gson
import com.google.gson.JsonParser

/**
 * JSON conversion of the debug tool (Gson); a value that cannot be converted gives null (an empty list).
 */
object StarkJsonUtil {
    private val gson = Gson()

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T? = try {
        gson.fromJson(json, clazz)
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun <T> toList(json: String?, clazz: Class<T>): List<T> = try {
        // The input must be a JSON array, and if any one element fails to convert, the whole
        // result is empty.
        JsonParser.parseString(json).asJsonArray.map { gson.fromJson(it, clazz) }
    } catch (e: Exception) {
        emptyList()
    }
}
