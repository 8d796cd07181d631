/*
 * Subclasses write their own fields. toJsonObject hands each call a new JSONObject that they fill.
 */
package com.bytedance.android.monitorV2.base

import org.json.JSONObject

/** A part of a monitor report that writes its own fields into the report's JSON. */
abstract class BaseMonitorData {
    abstract fun fillInJsonObject(jsonObject: JSONObject)

    fun toJsonObject(): JSONObject = JSONObject().also { fillInJsonObject(it) }
}
