/*
 * A lazily built singleton owning one OkHttpClient; cancel compares each queued and running call's
 * url string with the given one and cancels every exact match.
 */
package com.bytedance.ies.bullet.kit.web.download

import okhttp3.OkHttpClient

/** Downloads of web resources for offline use; [cancel] stops the queued or running ones of a url. */
class WebDownloader private constructor() {
    val client = OkHttpClient()

    fun cancel(url: String) {
        val dispatcher = client.dispatcher
        (dispatcher.queuedCalls() + dispatcher.runningCalls())
            .filter { it.request().url.toString() == url }
            .forEach { it.cancel() }
    }

    companion object {
        private val holder by lazy { WebDownloader() }

        @JvmStatic
        fun getInstance(): WebDownloader = holder
    }
}
