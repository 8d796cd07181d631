/*
 * Only the primitive, boxed and string type names below are known; any other return type gives
 * null.
 */
package com.bytedance.helios.sdk.intercept.defaults

/**
 * The value a fused call returns for its return type ("int", "java.lang.String", ...): [value]
 * read as that type, or with no value the type's empty one (0, false, null).
 */
object DefaultValueFactory {
    /**
     * A null value gives zero or false for a primitive name but null for a boxed one. Text that
     * does not parse, such as "abc" for "int", throws NumberFormatException; for boolean, any text
     * other than "true" in any case is false.
     */
    fun create(value: String?, returnType: String): Any? = when (returnType) {
        "int", "java.lang.Integer" -> value?.toInt() ?: if (returnType == "int") 0 else null
        "long", "java.lang.Long" -> value?.toLong() ?: if (returnType == "long") 0L else null
        "float", "java.lang.Float" -> value?.toFloat() ?: if (returnType == "float") 0f else null
        "double", "java.lang.Double" -> value?.toDouble() ?: if (returnType == "double") 0.0 else null
        "short" -> value?.toShort() ?: 0.toShort()
        "byte" -> value?.toByte() ?: 0.toByte()
        "char" -> value?.firstOrNull() ?: 0.toChar()
        "boolean", "java.lang.Boolean" -> value?.toBoolean() ?: if (returnType == "boolean") false else null
        "java.lang.String", "java.lang.CharSequence" -> value
        else -> null
    }
}
