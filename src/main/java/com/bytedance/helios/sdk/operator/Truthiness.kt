/*
 * A null operand reads as the text "null" and so counts as false.
 */
package com.bytedance.helios.sdk.operator

/** How the logical operators read an operand: a Boolean as it is, anything else by its text. */
object Truthiness {
    fun isTrue(value: Any?): Boolean = value as? Boolean ?: value.toString().toBoolean()
}
