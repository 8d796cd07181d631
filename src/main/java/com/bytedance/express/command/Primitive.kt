/*
 * Tags a literal's type inside an encoded instruction, and maps a stored tag back to that type.
 */
package com.bytedance.express.command

/** The kind of a literal; [code] is its 4-bit tag in an encoded instruction. */
enum class Primitive(val code: Int) {
    NULL(0), BOOL(1), INT(2), LONG(3), FLOAT(4), DOUBLE(5), STRING(6)
}

/** Finds the primitive of an instruction's tag. */
object PrimitiveLookup {
    /**
     * Searches the seven values in order; a tag with no match, such as 7, throws instead of
     * returning null.
     */
    fun fromCode(code: Int): Primitive =
        Primitive.values().firstOrNull { it.code == code } ?: throw IllegalArgumentException("primitive code = $code")
}
