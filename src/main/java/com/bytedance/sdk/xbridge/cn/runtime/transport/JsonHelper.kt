/*
 * Serializes objects to JSON and parses them back through one shared Gson instance.
 */
package com.bytedance.sdk.xbridge.cn.runtime.transport

import com.google.gson.Gson

/**
 * JSON序列化工具类，使用Gson
 */
object JsonHelper {
    /**
     * Gson is thread-safe, so one instance serves every call.
     */
    private val GSON = Gson()

    /**
     * 将对象转换为JSON字符串
     */
    fun toJson(value: Any): String {
        return GSON.toJson(value)
    }

    /**
     * 将JSON字符串转换为对象
     */
    fun <T> fromJson(json: String, typeClass: Class<T>): T {
        return GSON.fromJson(json, typeClass)
    }
}
