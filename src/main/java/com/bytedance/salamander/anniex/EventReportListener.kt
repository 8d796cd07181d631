/*
 * Implemented by hosts watching monitor events; per the signature, param values are never null.
 */
package com.bytedance.salamander.anniex

/**
 * Told about each monitor event: its name, its parameters and what became of it ("event_upload"
 * when reported, otherwise why it was dropped).
 */
interface EventReportListener {
    fun onEventReport(eventName: String, params: Map<String, Any>, eventStatus: String)
}
