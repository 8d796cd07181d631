package com.bytedance.ies.bullet.service.sdk.param

import com.bytedance.ies.bullet.service.schema.SchemaData

class DoubleParam: BaseParam<Double> {
    constructor(initial: Double?) : super(initial)
    constructor(data: SchemaData, key: String, defaultValue: Double?) : this(null) {
        load(data, key, defaultValue)
    }

    override fun parseString(string: String): Double? {
        return try { string.toDouble() } catch (e: Exception) { null }
    }

    override fun coerceObject(value: Any): Double? {
        // Only a real Double passes; an Int or Float in the bundle is neither Double nor String,
        // so it is rejected.
        return (value as? Double) ?: super.coerceObject(value)
    }

    override fun toText(): String? {
        return value?.toString()
    }
}
