/*
 * Captures a fixed snapshot of one HybridEvent when it is constructed: its uuid, its type, a JSON
 * string, and a base JSONObject that is set only for a_2 and b_2 events. Url, bid and terminate
 * text are derived once from these values. Equality and hashing delegate to the wrapped event.
 */
package com.bytedance.xdebugger.plugin.hybridmonitor.info

import android.text.TextUtils
import com.bytedance.android.monitorV2.event.HybridEvent
import com.bytedance.android.monitorV2.event.a_2
import com.bytedance.android.monitorV2.event.b_2
import com.bytedance.android.monitorV2.util.k
import org.json.JSONObject
import java.util.UUID

class HybridMonitorInfo(val event: HybridEvent) {
    val uuid: UUID = event.e()

    /**
     * For any other event kind, base stays null, so url falls back to its placeholder and the
     * container name becomes "Other".
     */
    val base: JSONObject? = when (event) {
        is a_2 -> k.a.a(event)
        is b_2 -> k.a.a(event)
        else -> null
    }

    val type: String = event.d()

    val eventJson: String = k.a.a(event as Any)

    private val phase: HybridEvent.EventPhase? = event.g().a()

    /**
     * Re-evaluated on each call. It returns "Other" when base, containerBase or container_name is
     * missing or empty.
     */
    val containerNameProvider: () -> String = {
        kotlin.run {
            val name = base?.optJSONObject("containerBase")?.optString("container_name")
            if (name.isNullOrEmpty()) {
                "Other"
            } else {
                name
            }
        }
    }

    /**
     * The placeholders apply only when base is null. A present base without the key yields "" from
     * optString.
     */
    val url: String = kotlin.run {
        if (TextUtils.equals("custom", type)) {
            // url
            (base?.optString("url") ?: "Empty Url")
        } else {
            // nativeBase.url
            (base?.optJSONObject("nativeBase")?.optString("url") ?: "Empty url")
        }
    }

    val bid: String = k.a.a(eventJson).bid

    /**
     * EVENT_TERMINATED produces the name from event.g().b(), or the literal text "null" when that
     * is null. Every phase other than the two handled ones yields null.
     */
    val terminateInfo: String? = when (phase) {
        HybridEvent.EventPhase.EVENT_TERMINATED -> event.g().b()?.name.toString()
        HybridEvent.EventPhase.SAMPLE_THROW -> "sampling exception threw!"
        else -> null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HybridMonitorInfo) return false

        if (event != other.event) return false

        return true
    }

    override fun hashCode(): Int {
        return event.hashCode()
    }

    override fun toString(): String {
        return "EventLog(event=$event)"
    }
}
