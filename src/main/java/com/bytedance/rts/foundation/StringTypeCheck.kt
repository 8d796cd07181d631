/*
 * Tells whether a value is a String; null gives false.
 */
package com.bytedance.rts.foundation

class StringTypeCheck {
    public companion object {
        fun isString(value: Any?): Boolean {
            return value is String
        }
    }
}
