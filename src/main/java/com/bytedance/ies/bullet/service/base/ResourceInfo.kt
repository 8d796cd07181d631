/*
 * Mutable record of one resource load, filled in step by step while loading: source flags, file
 * path or stream, web response, timing and per-loader status.
 */
package com.bytedance.ies.bullet.service.base

import android.net.Uri
import android.webkit.WebResourceResponse
import org.json.JSONArray
import org.json.JSONObject
import java.io.InputStream

/** One load of the resource loader: what it asked for, where the resource came from and how long each step took. */
open class ResourceInfo(val srcUri: Uri) {
    class PerformanceInfo {
        var metrics: JSONObject? = null
    }

    var from: ResourceFrom? = null
    var filePath: String? = null
    var isCache = false
    var isFromMemory = false
    /**
     * provideInputStream returns this same stream, so the first reader consumes it; LynxKitView
     * reads it whole and closes it.
     */
    var fileStream: InputStream? = null
    var webResourceResponse: WebResourceResponse? = null
    /** On the elapsedRealtime clock. */
    var startLoadTime = 0L
    val performanceInfo = PerformanceInfo()
    /** Each loader tried, with its outcome. */
    val pipelineStatus = JSONArray()

    /** The loaded resource's content, as the loader opened it. */
    fun provideInputStream(): InputStream? = fileStream
}
