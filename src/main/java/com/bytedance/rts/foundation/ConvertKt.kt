/*
 * Companion-style extension that widens an Int argument to Long.
 */
package com.bytedance.rts.foundation


fun Int.Companion.toLong(i: Int): Long {
    return i.toLong()
}
