/*
 * Reads an integer percentage and accepts only 0 to 100 inclusive. Values outside that range
 * become null, so load reports them and uses the default.
 */
package com.bytedance.ies.bullet.service.sdk.param

import com.bytedance.ies.bullet.service.schema.SchemaData

class PercentParam : BaseParam<Int> {
    constructor(initial: Int?) : super(initial)
    constructor(data: SchemaData, key: String, defaultValue: Int?) : this(null) {
        load(data, key, defaultValue)
    }

    override fun parseString(string: String): Int? {
        return try {
            // For example, "150" parses to 150, takeIf rejects it, and the result is null.
            string.toInt().takeIf { it in 0..100 }
        } catch (e: Exception) { null }
    }

    override fun coerceObject(value: Any): Int? {
        // An Int of 150 fails takeIf and then fails the String path too, so the result is null.
        return (value as? Int)?.takeIf { it in 0..100 } ?: super.coerceObject(value)
    }

    override fun toText(): String? {
        return value?.toString()
    }
}
