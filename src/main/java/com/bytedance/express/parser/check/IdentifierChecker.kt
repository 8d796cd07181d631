/*
 * Tests that the whole string starts with an ASCII letter or underscore and continues with
 * letters, digits or underscores.
 */
package com.bytedance.express.parser.check

object IdentifierChecker {

    fun isIdentifier(identifier: String): Boolean {
        return identifier.matches("([A-Za-z_]+[A-Za-z_0-9]*)".toRegex())
    }
}
