/*
 * Reads integer schema parameters with toInt or from an Int bundle value; text that fails to parse
 * gives null, so load reports it and uses the default.
 */
package com.bytedance.ies.bullet.service.sdk.param

import com.bytedance.ies.bullet.service.schema.SchemaData

class IntegerParam : BaseParam<Int> {
    constructor(initial: Int?) : super(initial)
    constructor(data: SchemaData, key: String, defaultValue: Int?) : this(null) {
        load(data, key, defaultValue)
    }

    override fun parseString(string: String): Int? {
        // "2.5" or an out-of-range number throws NumberFormatException, which becomes null here.
        return try { string.toInt() } catch (e: Exception) { null }
    }

    override fun coerceObject(value: Any): Int? {
        return (value as? Int) ?: super.coerceObject(value)
    }

    override fun toText(): String? {
        return value?.toString()
    }
}
