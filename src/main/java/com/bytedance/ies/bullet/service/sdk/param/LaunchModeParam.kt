/*
 * Maps a schema string to the LaunchMode whose value matches it exactly. There is no coerceObject
 * override, so only String bundle values are accepted, and toText returns that value.
 */
package com.bytedance.ies.bullet.service.sdk.param

import com.bytedance.ies.bullet.service.schema.SchemaData

class LaunchModeParam : BaseParam<LaunchMode> {
    constructor(initial: LaunchMode?) : super(initial)
    constructor(data: SchemaData, key: String, defaultValue: LaunchMode?) : this(null) {
        load(data, key, defaultValue)
    }

    override fun parseString(string: String): LaunchMode? {
        return LaunchMode.values().find { string == it.value }
    }

    override fun toText(): String? {
        return value?.value
    }
}
