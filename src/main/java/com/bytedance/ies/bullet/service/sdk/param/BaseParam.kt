package com.bytedance.ies.bullet.service.sdk.param

import com.bytedance.ies.bullet.service.schema.ParamValue
import com.bytedance.ies.bullet.service.schema.SchemaData
import com.bytedance.ies.bullet.service.sdk.ParamSchemaData

/**
 * Typed schema parameter holding one value loaded from schema data; resolved records whether that
 * value came from the data rather than a default.
 */
abstract class BaseParam<T : Any?>(initial: T?) : ParamValue {
    private var _value: T? = initial
    private var _key: String? = null
    private var _resolved: Boolean = false
    val value: T? get() = _value
    val resolved: Boolean get() = _resolved

    // Reads the value by key from the schema data, then from its bundle; values that fail to parse
    // are reported and the default is used.
    fun load(data: SchemaData, key: String, defaultValue: T?) {
        // The cast throws ClassCastException when data is not a ParamSchemaData, so only that
        // implementation may be passed.
        data as ParamSchemaData
        _key = key
        val schemaString = data.getParamString(key)
        // The schema string wins over the bundle; the bundle is consulted only when the string is
        // missing or fails to parse.
        if (schemaString != null) {
            _value = parseString(schemaString)
            if (_value != null) {
                _resolved = true
                return
            }
            data.onParamParseFailed(key, schemaString)
        }

        data.getBundle()?.let {
            val any = it.get(key)
            if (any != null) {
                _value = coerceObject(any)
                if (_value != null) {
                    _resolved = true
                    return
                }
                data.onParamParseFailed(key, any.toString())
            }
        }
        // Falling back leaves resolved false, even when a default is supplied.
        _value = defaultValue
    }

    /**
     * By default only String bundle values are accepted and go through parseString; other types
     * yield null and count as a parse failure.
     */
    open fun coerceObject(value: Any): T? = (value as? String)?.let { parseString(it) }

    abstract fun parseString(string: String): T?

}
