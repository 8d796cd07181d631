/*
 * Parses boolean schema parameters from the strings "true"/"1" and "false"/"0", or from a Boolean
 * bundle value, and writes them back as "1" or "0".
 */
package com.bytedance.ies.bullet.service.sdk.param

import com.bytedance.ies.bullet.service.schema.SchemaData

class BooleanParam : BaseParam<Boolean> {
    constructor(initial: Boolean?) : super(initial)
    constructor(data: SchemaData, key: String, defaultValue: Boolean?) : this(null) {
        load(data, key, defaultValue)
    }

    override fun parseString(string: String): Boolean? {
        return when (string) {
            "true", "1" -> true
            "false", "0" -> false
            else -> null
        }
    }

    override fun coerceObject(value: Any): Boolean? {
        // A Boolean is kept as is, and a String goes through parseString, so "0" gives false.
        return (value as? Boolean) ?: super.coerceObject(value)
    }

    override fun toText(): String? {
        return value?.let { if (it) "1" else "0" }
    }
}
