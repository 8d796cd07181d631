/*
 * Reads long schema parameters with toLong or from a Long bundle value; text that fails to parse
 * gives null, so load reports it and uses the default.
 */
package com.bytedance.ies.bullet.service.sdk.param

import com.bytedance.ies.bullet.service.schema.SchemaData

class LongParam: BaseParam<Long> {
    constructor(initial: Long?) : super(initial)
    constructor(data: SchemaData, key: String, defaultValue: Long?) : this(null) {
        load(data, key, defaultValue)
    }

    override fun parseString(string: String): Long? {
        return try { string.toLong() } catch (e: Exception) { null }
    }

    override fun coerceObject(value: Any): Long? {
        // An Int in the bundle is not a Long and not a String, so it is rejected.
        return (value as? Long) ?: super.coerceObject(value)
    }

    override fun toText(): String? {
        return value?.toString()
    }
}
