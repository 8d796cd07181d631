/*
 * Resolves a PopupType from a string equal to an entry's value or aliasValue. An Int bundle value
 * is first turned into its decimal string, and toText writes value, never the alias.
 */
package com.bytedance.ies.bullet.service.sdk.param

import com.bytedance.ies.bullet.service.schema.SchemaData

class PopupTypeParam : BaseParam<PopupType> {
    constructor(initial: PopupType?) : super(initial)
    constructor(data: SchemaData, key: String, defaultValue: PopupType?) : this(null) {
        load(data, key, defaultValue)
    }

    override fun parseString(string: String): PopupType? {
        return PopupType.values().find { string == it.value || string == it.aliasValue }
    }

    override fun coerceObject(value: Any): PopupType? {
        // If the Int's string matches no entry, the call falls back to the String path, which
        // yields null for an Int.
        return (value as? Int)?.let { it.toString() }?.let { parseString(it) } ?: super.coerceObject(value)
    }

    override fun toText(): String? {
        return value?.value
    }
}
