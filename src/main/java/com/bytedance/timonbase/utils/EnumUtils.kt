/*
 * Holder for shared enums; Priority orders HIGH before LOW by ordinal.
 */
package com.bytedance.timonbase.utils

object EnumUtils {
    /** The order in which the kit's lifecycle services are started. */
    enum class Priority {
        HIGH,
        LOW
    }
}
