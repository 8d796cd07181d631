/*
 * The type is a reflection Type rather than a Class, so generic types such as a parameterised list
 * can be asked for; defaultVal also fixes the result type T.
 */
package com.bytedance.pia.core.api

import com.bytedance.pia.core.setting.HostSettings
import java.lang.reflect.Type

/** Where the PIA runtime reads its settings: one value by key and type, and its settings object. */
interface SettingsProvider {
    fun <T> getValue(key: String?, type: Type?, defaultVal: T): T

    fun getSettings(): HostSettings?
}
