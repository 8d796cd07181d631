/*
 * Resolves a SecStrategy whose value equals the string exactly, with no alias matching. An Int
 * bundle value is matched through its decimal string, and toText writes value.
 */
package com.bytedance.ies.bullet.service.sdk.param

import com.bytedance.ies.bullet.service.schema.SchemaData

class SecStrategyParam : BaseParam<SecStrategy> {
    constructor(initial: SecStrategy?) : super(initial)
    constructor(data: SchemaData, key: String, defaultValue: SecStrategy?) : this(null) {
        load(data, key, defaultValue)
    }

    override fun parseString(string: String): SecStrategy? {
        return SecStrategy.values().find { string == it.value }
    }

    override fun coerceObject(value: Any): SecStrategy? {
        // If the Int's string matches no entry, the call falls back to the String path, which
        // yields null for an Int.
        return (value as? Int)?.let { it.toString() }?.let { parseString(it) } ?: super.coerceObject(value)
    }

    override fun toText(): String? {
        return value?.value
    }
}
