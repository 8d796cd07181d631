/*
 * Resolves a PopupTriggerType whose value equals the string exactly, with no alias matching. An
 * Int bundle value is matched through its decimal string, and toText writes value.
 */
package com.bytedance.ies.bullet.service.sdk.param

import com.bytedance.ies.bullet.service.schema.SchemaData

class PopupTriggerTypeParam : BaseParam<PopupTriggerType> {
    constructor(initial: PopupTriggerType?) : super(initial)
    constructor(data: SchemaData, key: String, defaultValue: PopupTriggerType?) : this(null) {
        load(data, key, defaultValue)
    }

    override fun parseString(string: String): PopupTriggerType? {
        return PopupTriggerType.values().find { string == it.value }
    }

    override fun coerceObject(value: Any): PopupTriggerType? {
        // If the Int's string matches no entry, the call falls back to the String path, which
        // yields null for an Int.
        return (value as? Int)?.let { it.toString() }?.let { parseString(it) } ?: super.coerceObject(value)
    }

    override fun toText(): String? {
        return value?.value
    }
}
