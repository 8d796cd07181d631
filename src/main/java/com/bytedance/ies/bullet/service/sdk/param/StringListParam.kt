/*
 * Reads a comma-separated list of strings and writes it back with a comma after each item.
 */
package com.bytedance.ies.bullet.service.sdk.param

import com.bytedance.ies.bullet.service.schema.SchemaData

class StringListParam : BaseParam<List<String>> {
    constructor(initial: List<String>?) : super(initial)
    constructor(data: SchemaData, key: String, defaultValue: List<String>?) : this(null) {
        load(data, key, defaultValue)
    }

    /**
     * This never returns null, so any string resolves. For example, "a,,b," gives [a, b], spaces
     * are kept, and an empty string gives an empty list.
     */
    override fun parseString(string: String): List<String> {
        return string.split(",").mapNotNull {
            when (it.length) {
                0 -> null
                else -> it
            }
        }
    }

    /**
     * [a, b] gives "a,b,", while an empty or null value gives an empty string.
     */
    override fun toText(): String {
        val sb = StringBuilder()
        value?.forEach { sb.append(it).append(",") }
        return sb.toString()
    }

    companion object
}
