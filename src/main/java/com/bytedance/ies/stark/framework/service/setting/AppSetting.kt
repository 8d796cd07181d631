/*
 * Holds one setting's identity, its stored value and its default, and converts raw values to the
 * declared dataType whenever they are read. Assigning value while dataType is still unset infers
 * dataType from the value. Both getters then pass through formatValue, so a Double or String read
 * from JSON comes back as the declared type. getRealValue falls back to the default, and
 * getRealValueStr turns that result into text, serialising object and array types through a JSON
 * service looked up from ServiceManager.
 */
package com.bytedance.ies.stark.framework.service.setting

import com.bytedance.ies.stark.framework.service.ServiceManager
import com.bytedance.ies.stark.framework.service.json.IJsonService

open class AppSetting {
    var type: String? = null
    var repoName: String? = null
    var key: String? = null
    var dataType: String? = null
    var defaultValue: Any? = null
        get() {
            return formatValue(field)
        }
    var value: Any? = null
        get() {
            return formatValue(field)
        }
        set(newValue) {
            field = newValue
            // dataType is inferred only once, so a dataType that is already set is kept even if a
            // later value has a different type.
            if (dataType.isNullOrEmpty()) {
                dataType = getTypeStr(newValue)
            }
        }

    /**
     * Char, Byte and any type not listed, including Map and List, map to "string".
     */
    private fun getTypeStr(o: Any?): String {
        return if (o is String || o is Char) {
            "string"
        } else if (o is Boolean) {
            "boolean"
        } else if (o is Int || o is Short) {
            "int"
        } else if (o is Long) {
            "long"
        } else if (o is Double) {
            "double"
        } else if (o is Float) {
            "float"
        } else {
            "string"
        }
    }

    fun getRealValue(): Any? {
        // value's getter formats first, so a stored "abc" with dataType "int" reads as null and
        // the default is returned instead.
        return value ?: defaultValue
    }

    fun getRealValueStr(): String {
        // A missing JSON service or a null real value gives an empty string.
        return when (dataType) {
            "object", "array" -> jsonService?.toJson(
                getRealValue()
            ) ?: ""
            else -> getRealValue()?.toString() ?: ""
        }
    }

    /**
     * Only Double and String inputs with one of the listed dataType cases are converted; every
     * other combination returns o unchanged. For example, 3.7 with "int" becomes 3 (truncated),
     * "12" with "long" becomes 12L, and "x" with "int" becomes null.
     */
    fun formatValue(o: Any?): Any? {
        when (o) {
            is Double -> {
                when (dataType) {
                    "int" -> {
                        return o.toInt()
                    }
                    "long" -> {
                        return o.toLong()
                    }
                    "float" -> {
                        return o.toFloat()
                    }
                    "string" -> {
                        return o.toString()
                    }
                }
            }
            is String -> {
                when (dataType) {
                    "int" -> {
                        return o.toIntOrNull()
                    }
                    "long" -> {
                        return o.toLongOrNull()
                    }
                    "float" -> {
                        return o.toFloatOrNull()
                    }
                    "double" -> {
                        return o.toDoubleOrNull()
                    }
                    "boolean" -> {
                        // toBoolean gives true only for "true" in any letter case and false for
                        // any other text, never null.
                        return o.toBoolean()
                    }
                    "object" -> {
                        // Unparseable JSON, or a missing service, yields null rather than
                        // throwing.
                        return try {
                            jsonService?.fromJson(o, Map::class.java)
                        } catch (e: Exception) {
                            null
                        }
                    }
                    "array" -> {
                        return try {
                            jsonService?.fromJson(o, List::class.java)
                        } catch (e: Exception) {
                            null
                        }
                    }
                }
            }
        }
        return o
    }

    override fun toString(): String {
        return "AppSetting(type=$type, repoName=$repoName, key=$key, dataType=$dataType, defaultValue=$defaultValue, value=$value)"
    }

    companion object {
        /**
         * Resolved on first use and shared by all AppSetting instances.
         */
        private val jsonService by lazy {
            ServiceManager.getService(IJsonService::class.java)
        }
    }
}
