/*
 * Treats a null sequence the same as one of length zero.
 */
package com.bytedance.ies.stark.util

object StringUtils {
    @JvmStatic
    fun isEmpty(s: CharSequence?): Boolean = s == null || s.isEmpty()
}
