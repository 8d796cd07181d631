/*
 * Maps a schema string to the SoftInputMode whose value matches it exactly. There is no
 * coerceObject override, so only String bundle values are accepted, and toText returns that value.
 */
package com.bytedance.ies.bullet.service.sdk.param

import com.bytedance.ies.bullet.service.schema.SchemaData

class SoftInputModeParam : BaseParam<SoftInputMode> {
    constructor(initial: SoftInputMode?) : super(initial)
    constructor(data: SchemaData, key: String, defaultValue: SoftInputMode?) : this(null) {
        load(data, key, defaultValue)
    }

    override fun parseString(string: String): SoftInputMode? {
        return SoftInputMode.values().find { string == it.value }
    }

    override fun toText(): String? {
        return value?.value
    }
}
