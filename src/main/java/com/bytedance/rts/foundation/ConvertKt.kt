package com.bytedance.rts.foundation

import kotlin.jvm.internal.q

/**
 * Widens an Int to Long; the receiver is unused.
 */
fun q.toLong(i: Int): Long {
    return i.toLong()
}
