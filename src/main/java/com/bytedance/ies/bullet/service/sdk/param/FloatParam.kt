/*
 * Reads float schema parameters with toFloat or from a Float bundle value; text that fails to
 * parse gives null, so load reports it and uses the default.
 */
package com.bytedance.ies.bullet.service.sdk.param

import com.bytedance.ies.bullet.service.schema.SchemaData

class FloatParam: BaseParam<Float> {
    constructor(initial: Float?) : super(initial)
    constructor(data: SchemaData, key: String, defaultValue: Float?) : this(null) {
        load(data, key, defaultValue)
    }

    override fun parseString(string: String): Float? {
        return try { string.toFloat() } catch (e: Exception) { null }
    }

    override fun coerceObject(value: Any): Float? {
        // Only a real Float passes; a Double or Int in the bundle is neither Float nor String, so
        // it is rejected.
        return (value as? Float) ?: super.coerceObject(value)
    }

    override fun toText(): String? {
        return value?.toString()
    }
}
