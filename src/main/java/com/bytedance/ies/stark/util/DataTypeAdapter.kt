/*
 * Gson adapter that reads any JSON value into plain Kotlin lists, maps and boxed values, recursing
 * into arrays and objects. Writing is handed to Gson's default Object adapter. What sets it apart
 * is number parsing, which returns Int, Long or Double depending on the value.
 */
package com.bytedance.ies.stark.util

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class DataTypeAdapter : TypeAdapter<Any>() {

    private val delegate: TypeAdapter<Any>

    init {
        delegate = Gson().getAdapter(Any::class.java)
    }

    @Throws(IOException::class)
    override fun write(out: JsonWriter?, value: Any?) {
        delegate.write(out, value)
    }

    @Throws(IOException::class)
    override fun read(`in`: JsonReader): Any? {
        val token = `in`.peek()
        when (token) {
            JsonToken.BEGIN_ARRAY -> {
                val list = mutableListOf<Any?>()
                `in`.beginArray()
                while (`in`.hasNext()) {
                    list.add(read(`in`))
                }
                `in`.endArray()
                return list
            }
            // Objects become a LinkedTreeMap, which keeps keys in reading order; a repeated key
            // keeps its last value.
            JsonToken.BEGIN_OBJECT -> {
                val map = LinkedTreeMap<String, Any?>()
                `in`.beginObject()
                while (`in`.hasNext()) {
                    map[`in`.nextName()] = read(`in`)
                }
                `in`.endObject()
                return map
            }
            JsonToken.STRING -> return `in`.nextString()

            JsonToken.NUMBER -> {
                /**
                 * 改写数字的处理逻辑，将数字值分为整型与浮点型。
                 */
                val numStr = `in`.nextString()
                // Integer text is handled first: "42" gives Int 42, while "3000000000" is outside
                // Int range and gives Long.
                val exact = numStr.toLongOrNull()
                if (exact != null) {
                    return if (exact >= Int.MIN_VALUE && exact <= Int.MAX_VALUE) exact.toInt() else exact
                }
                // Only non-integer text reaches here, e.g. "2.0", "1.5" or "1e20". Values above
                // Long.MAX_VALUE, like 1e20, are returned as Double.
                val dbNum = numStr.toDouble()

                // 数字超过long的最大值，返回浮点类型
                if (dbNum > Long.MAX_VALUE) {
                    return dbNum
                }

                // 判断数字是否为整数值
                val l = dbNum.toLong()
                // Whole doubles are narrowed: "2.0" becomes Int 2 and "5e9" becomes Long
                // 5000000000, while "1.5" stays Double.
                return if (dbNum == l.toDouble()) {
                    if (l >= Int.MIN_VALUE && l <= Int.MAX_VALUE) {
                        l.toInt()
                    } else {
                        l//超过了int范围，就返回long
                    }

                } else {
                    dbNum
                }

            }
            JsonToken.BOOLEAN -> return `in`.nextBoolean()
            JsonToken.NULL -> {
                `in`.nextNull()
                return null
            }
            else -> throw IllegalStateException()
        }
    }

}
