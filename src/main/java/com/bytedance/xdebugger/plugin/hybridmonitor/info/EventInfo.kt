/*
 * Wraps one traced hybrid event, identified by its trace id, and derives from it a JSON snapshot,
 * a path-based params view and a per-phase map of HybridMonitorInfo entries. Until setEvent is
 * called, params is empty, the JSON text is "" and the event type is null. Each setEvent rebuilds
 * these fields and then passes this object to EventInfoStore.update. collectWarnings reads params,
 * choosing key paths by whether the type is "custom", and returns diagnostic messages. Equality
 * and hashing use only the trace id.
 */
package com.bytedance.xdebugger.plugin.hybridmonitor.info

import android.util.Log
import com.bytedance.android.monitorV2.event.HybridEvent
import com.bytedance.android.monitorV2.util.k
import com.bytedance.xdebugger.plugin.hybridmonitor.JsonParams
import com.bytedance.xdebugger.plugin.hybridmonitor.data.EventInfoStore
import org.json.JSONObject
import java.util.Date
import java.util.TreeMap

class EventInfo(private val traceId: String) {
    fun getTraceId() = traceId

    private var event: HybridEvent? = null

    fun getEvent() = event

    fun setEvent(event: HybridEvent) {
        this.event = event
        // eventJson is set first because eventJsonText and params are both derived from it.
        eventJson = k.a.a(event)
        eventJsonText = eventJson.toString()
        params = JsonParams(eventJson)
        try {
            // A null phase is stored under the key "". A later event in the same phase replaces
            // the earlier entry. If building the entry throws, the error is logged and the store
            // update below still runs.
            phaseEvents[event.g().a()?.name ?: ""] = HybridMonitorInfo(event)
        } catch (thr: Throwable) {
            Log.e(HybridMonitorInfo::class.java.simpleName, thr.toString())
        }
        // This runs last, so the store sees every field already updated.
        EventInfoStore.update(this)
    }

    /**
     * Starts as true. Nothing in this class reads the flag.
     */
    private var enabled = true
    fun setEnabled(b: Boolean) {
        this.enabled = b
    }

    fun isEnabled(): Boolean {
        return this.enabled
    }

    fun getEventType(): String? {
        return event?.let {
            it.d()
        }
    }

    private var params: JsonParams = JsonParams(JSONObject());

    private var eventJsonText: String = ""

    private var eventJson: JSONObject = JSONObject()

    fun getParams() = params

    fun getEventJsonText() = eventJsonText

    fun getEventJsonString(): String? = event?.let { k.a.a(it as Any) }

    private val timestamp = System.currentTimeMillis()

    /**
     * The TreeMap orders entries by phase name, so the "" key for a null phase sorts first.
     */
    val phaseEvents: TreeMap<String, HybridMonitorInfo> = TreeMap()

    fun getCreatedAtText(): String {
        return Date(timestamp).toString()
    }

    fun getBid(): String {
        // "custom" events keep bid_info at the top level, while all other types, including a null
        // type, read it under nativeBase.
        return if (getEventType() == "custom") {
            params.getString("bid_info.bid", "")
        } else {
            params.getString("nativeBase.bid_info.bid", "")
        }
    }

    fun collectWarnings(): List<String> {
        val result = mutableListOf<String>()
        val bid: String
        val settingsBid: String
        if (getEventType() == "custom") {
            bid = params.getString("bid_info.bid", "")
            settingsBid = params.getString("bid_info.setting_bid", "")
        } else {
            bid = params.getString("nativeBase.bid_info.bid", "")
            settingsBid = params.getString("nativeBase.bid_info.setting_bid", "")

            val url = params.getValue("nativeBase.url")
            if (url.toString().isBlank()) {
                result.add("Warn: Url is blank")
            }
            val ct = params.getString("nativeBase.container_type")
            if (ct.isNullOrEmpty()) {
                result.add("Warn: Container type is empty")
            }

            val cn = params.getString("containerBase.container_name")
            if (cn.isNullOrEmpty()) {
                result.add("Warn: Container name is empty")
            }
        }
        // Branches are checked in order. For example, bid "" gives the empty-bid error even when
        // settingsBid is also "". Bid "a" with settingsBid "a" adds nothing, "__hybrid_default"
        // equal to settingsBid adds the default-bid error, and bid "a" with settingsBid "b" adds
        // the not-registered error.
        when (bid) {
            "" -> {
                result.add("Error: Empty bid, bid not set")
            }
            settingsBid -> {
                if (bid == "__hybrid_default") {
                    result.add("Error: Using default bid will cause data missing")
                }
            }
            else -> {
                result.add("Error: Bid is not registered in slardar")
            }
        }

        // The threshold is 5120 characters, not bytes. For example, 7000 characters gives 7000 /
        // 1024 = 6 by integer division, so the message reads "6 KB".
        if (eventJsonText.length > 5 * 1024) {
            result.add("Warn: Event buffer size ${eventJsonText.length / 1024} KB > 5KB")
        }

        return result
    }

    override fun equals(other: Any?): Boolean {
        return if (other is EventInfo) {
            traceId == other.traceId
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return traceId.hashCode()
    }

    override fun toString(): String {
        return "EventLogItem(traceId=$traceId)"
    }
}
