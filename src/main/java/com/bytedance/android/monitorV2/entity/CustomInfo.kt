/*
 * Immutable custom event for the hybrid monitor, built through a chainable Builder whose values
 * build copies into the event. toJson always writes the event's name and sample, and every other
 * field only when it is set. HybridMonitor then adds the app fields to that JSON.
 */
package com.bytedance.android.monitorV2.entity

import org.json.JSONObject

/**
 * One custom event for the hybrid monitor: its name, the page it belongs to, and the category,
 * metric, extra and common fields that travel with it. Built with [Builder].
 */
class CustomInfo private constructor(builder: Builder) {
    val eventName: String = builder.eventName
    val url: String? = builder.url
    /**
     * These JSON objects are held by reference, so a caller's later edits to them show in the
     * event's JSON.
     */
    val category: JSONObject? = builder.category
    val metric: JSONObject? = builder.metric
    val extra: JSONObject? = builder.extra
    val common: JSONObject? = builder.common
    val sample: Int = builder.sample
    val virtualAid: String? = builder.virtualAid
    val monitorId: String? = builder.monitorId

    fun toJson(): JSONObject = JSONObject().apply {
        put("event_name", eventName)
        url?.let { put("url", it) }
        category?.let { put("category", it) }
        metric?.let { put("metric", it) }
        extra?.let { put("extra", it) }
        common?.let { put("common", it) }
        // Written even when unset, as 0.
        put("sample", sample)
        virtualAid?.let { put("virtual_aid", it) }
        monitorId?.let { put("monitor_id", it) }
    }

    /**
     * Serialises the full JSON on each call.
     */
    override fun toString(): String = toJson().toString()

    /**
     * Each setter returns the builder for chaining. Passing null clears a field, and one builder
     * can build several events.
     */
    class Builder(internal val eventName: String) {
        internal var url: String? = null
        internal var category: JSONObject? = null
        internal var metric: JSONObject? = null
        internal var extra: JSONObject? = null
        internal var common: JSONObject? = null
        internal var sample: Int = 0
        internal var virtualAid: String? = null
        internal var monitorId: String? = null

        fun setUrl(url: String?) = apply { this.url = url }
        fun setCategory(category: JSONObject?) = apply { this.category = category }
        fun setMetric(metric: JSONObject?) = apply { this.metric = metric }
        fun setExtra(extra: JSONObject?) = apply { this.extra = extra }
        fun setCommon(common: JSONObject?) = apply { this.common = common }
        fun setSample(sample: Int) = apply { this.sample = sample }
        fun setVirtualAID(aid: String?) = apply { this.virtualAid = aid }
        fun setMonitorId(monitorId: String?) = apply { this.monitorId = monitorId }
        fun build() = CustomInfo(this)
    }
}
