package com.bytedance.pia.core.api

import com.bytedance.pia.core.setting.c
import java.lang.reflect.Type

/** Where the PIA runtime reads its settings: one value by key and type, and its settings object. */
interface a_2 {
    fun <T> a(key: String?, type: Type?, defaultVal: T): T

    fun a(): c?
}
