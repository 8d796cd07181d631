/*
 * Wraps one token's text; index is fixed at 0, and toString returns the text.
 */
package com.bytedance.express.parser.token

class Word(word: String) {
    val index: Int = 0
    val text: String = word

    override fun toString(): String {
        return text
    }
}
