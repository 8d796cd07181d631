// Stands in for the bullet container SDK's string param: a schema param's string
// value, `value()`.
package com.bytedance.ies.bullet.service.sdk.param

/**
 * Wraps a string that may be null; SchemaData.putQueryItem skips a null value.
 */
class StringValueParam(private val value: String?) {
    fun value(): String? = value
}
