/*
 * Holds a mutable boolean under a fixed id; setValue overwrites it.
 */
package com.bytedance.salamander.anniex

/** A switch [FlagRegistry] keeps under [id]; the settings' bits set it. */
internal class Flag(private var value: Boolean, val id: Int) {
    fun setValue(value: Boolean) {
        this.value = value
    }
}
