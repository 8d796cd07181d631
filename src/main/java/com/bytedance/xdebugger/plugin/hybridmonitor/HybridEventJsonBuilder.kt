/*
 * Converts a monitor event into the flat JSON record the devtool shows. toJson first settles on a
 * message object, then fills in the fixed fields and uses extractField to pull the url, container
 * and schema values out of that message. Only the two handled event subtypes get a non-empty
 * message; for other events the extracted fields come out empty or null.
 */
package com.bytedance.xdebugger.plugin.hybridmonitor

import android.text.TextUtils
import com.bytedance.android.monitorV2.event.HybridEvent
import com.bytedance.android.monitorV2.event.a_2
import com.bytedance.android.monitorV2.event.b_2
import com.bytedance.android.monitorV2.util.ExceptionUtil
import com.bytedance.android.monitorV2.util.k
import com.bytedance.ies.stark.framework.Stark
import org.json.JSONException
import org.json.JSONObject

object HybridEventJsonBuilder {
    /**
     * Converts a monitor event into the JSON record shown by the devtool.
     */
    fun toJson(event: HybridEvent): JSONObject {
        val message = when(event) {
            is a_2 -> k.a.a(event)
            is b_2 -> k.a.a(event)
            else -> JSONObject()
        }
        return JSONObject().apply {
            // Only an ev_type ending in "error", in any letter case, gets level 4; other records
            // carry no level key.
            if (event.d().endsWith("error", true)) {
                put("level", 4)
            }
            put("module", "monitor")
            // The message is attached only in the upload and sample-throw phases. The container
            // fields below still read from the full message in every phase.
            if (HybridEvent.EventPhase.EVENT_UPLOAD == event.g().a() || HybridEvent.EventPhase.SAMPLE_THROW == event.g().a()) {
                put("message", message)
            } else {
                put("message", JSONObject())
            }
            put("ev_type", event.d())
            // hit_sample is 0 only for SAMPLE_THROW and 1 in every other phase.
            put("hit_sample", if (HybridEvent.EventPhase.SAMPLE_THROW == event.g().a()) 0 else 1)
            put("container_name", extractField("container_name", event.d(), message))
            put("container_type", event.i().containerType)
            put("container_ids", extractField("container_ids", event.d(), message))
            put("url", extractField("url", event.d(), message))
            put("bid", k.a.a(event))
            put("sdk_version", Stark.getHybridDevToolVersion())
            put("sdk_name", "Android Hybrid Monitor")
            put("trace_id", event.e())
            put("navigation_id", event.i().navigationId)
            put("schema", extractField("schema", event.d(), message))
        }
    }

    /**
     * For events of type "custom", url is read from the top level; for other types it is read from
     * nativeBase. container_name and schema are read as strings from containerBase, and
     * container_ids as an array. A missing nested object gives null, a missing string key gives ""
     * through optString, and an unknown field name gives null.
     */
    private fun extractField(field: String, eventType: String, message: JSONObject): Any? {
        return try {
            if (TextUtils.equals("url", field)) {
                if (TextUtils.equals("custom", eventType)) {
                    message.optString(field)
                } else {
                    message.optJSONObject("nativeBase")?.optString(field)
                }
            } else if (TextUtils.equals("container_name", field)) {
                message.optJSONObject("containerBase")?.optString(field)
            } else if (TextUtils.equals("container_ids", field)) {
                message.optJSONObject("containerBase")?.optJSONArray(field)
            } else if (TextUtils.equals("schema", field)) {
                message.optJSONObject("containerBase")?.optString(field)
            } else {
                null
            }
        } catch (e: JSONException) {
            // A JSONException is reported and turned into null, so one bad field does not stop the
            // record from being built.
            ExceptionUtil.handleException(e)
            null
        }
    }
}
