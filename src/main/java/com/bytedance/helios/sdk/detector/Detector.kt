/*
 * getConfig scans the registry's name-to-id map for the first entry with the id; when several
 * names share one id, iteration order decides which is used.
 */
package com.bytedance.helios.sdk.detector

import com.bytedance.helios.sdk.config.ApiConfigRegistry
import com.bytedance.timonbase.report.ReportHelper

/**
 * Reports the trace of a checked privacy call: a frame naming the api (detector class, event,
 * the api's class file) is put on top of the call's stack, and the exception goes to the monitor.
 */
open class Detector {
    class DetectorConfig(val className: String)

    /** The api's declaring class as the registry names it ("Unknown" for an api it does not know). */
    fun getConfig(apiId: Int): DetectorConfig =
        DetectorConfig(ApiConfigRegistry.apiIdMap().entries.firstOrNull { it.value == apiId }?.key?.substringBeforeLast('.') ?: "Unknown")

    companion object {
        fun report(e: Throwable, clsName: String?, methodName: String, filePath: String, lineNumberShift: Int) {
            // The new frame goes first, above the exception's own frames; lineNumberShift fills
            // its line-number slot, and a null class name shows as "Detector".
            e.stackTrace = arrayOf(StackTraceElement(clsName ?: "Detector", methodName, filePath, lineNumberShift)) + e.stackTrace
            ReportHelper.reportException(methodName, e, e.message ?: "", emptyMap(), false)
        }
    }
}
