/*
 * A mutable record with no behaviour of its own. A loader fills in the uri, the outcome, timing,
 * cache hits, source and size, and the debug tool reads them back.
 */
package com.bytedance.stark.plugin.bullet

import android.webkit.WebResourceResponse
import java.io.InputStream

/** One load of the Bullet resource loader, as the debug tool shows it. */
class ResourceLoadEvent {
    enum class FROM { LOCAL, CDN, PRELOAD, BUILTIN, GECKO }

    /**
     * Package details of a load; version stays 0 until it is set.
     */
    class GeckoInfo {
        var resDir: String? = null
        var ak: String? = null
        var channel: String? = null
        var version: Long = 0
    }

    var uri: String? = null
    var success = false
    /**
     * Stays null unless a failure cause is set.
     */
    var error: Throwable? = null
    var performanceInfo: String? = null
    var pipelineInfo: String? = null
    var memory = false
    var cache = false
    /**
     * The body may come as a WebResourceResponse or as a raw InputStream; both default to null.
     */
    var webResourceResponse: WebResourceResponse? = null
    var fileStream: InputStream? = null
    var startTime = 0L
    var endTime = 0L
    var resTag: String? = null
    var groupId: String? = null
    var containerId: String? = null
    var filePath: String? = null
    /**
     * Null until a source is assigned.
     */
    var from: FROM? = null
    var size = 0L
    var geckoInfo: GeckoInfo? = null
}
