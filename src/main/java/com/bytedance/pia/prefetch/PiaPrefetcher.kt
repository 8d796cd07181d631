/*
 * Starts a background prefetch worker for a page and forwards its messages, errors and the
 * page-ready event to the page as "pia.*" events. The constructor builds the worker config on the
 * calling thread, then posts worker construction and setup through ThreadUtils.a(). The worker
 * field and the destroyed flag are shared between that posted task and destroyWorker, both guarded
 * by the instance lock, so a destroy that arrives before the worker exists still reaches it once
 * built.
 */
package com.bytedance.pia.prefetch

import android.util.Log
import android.webkit.WebView
import com.bytedance.pia.core.Manifest
import com.bytedance.pia.core.PiaContext
import com.bytedance.pia.core.PageEvent
import com.bytedance.pia.core.api.callback.Consumer2
import com.bytedance.pia.core.page.PageContext
import com.bytedance.pia.core.setting.PiaSettings
import com.bytedance.pia.core.utils.PiaLogger
import com.bytedance.pia.core.utils.ThreadUtils
import com.bytedance.pia.core.worker.Worker
import com.bytedance.pia.core.worker.bridge.BridgeModule
import com.google.gson.JsonObject

class PiaPrefetcher(private val manifest: Manifest, private val context: PageContext) {

    /**
     * Stays null until the posted task finishes, and for good when the checks fail, construction
     * throws or destroyWorker ran first.
     */
    var worker: Worker? = null

    /**
     * Only read and written under the instance lock, so the posted task and destroyWorker see one
     * consistent order.
     */
    private var destroyed = false

    init {
        startPrefetch()
    }

    /**
     * A worker still being built is not reached here; the posted task sees the flag and calls l()
     * on it instead.
     */
    fun destroyWorker() {
        synchronized(this) {
            destroyed = true
            worker?.l()
        }
    }

    private fun startPrefetch() {
        // Either early return leaves no task posted, so worker remains null.
        if (!manifest.c()) {
            return
        }

        if (!PiaSettings.a().o()) {
            return
        }

        // Any exception here, including the cast of context to PiaContext failing, ends the
        // prefetch without reporting.
        val workerConfig = kotlin.runCatching {
            val userAgent = (context.r() as? WebView)?.settings?.userAgentString
            Worker.Config.Builder()
                    .a("Prefetch")
                    .a(context.t())
                    .b(manifest.a().toString())
                    .c(manifest.f())
                    .d(userAgent)
                    .a(context as PiaContext)
                    .b(false)
                    .a()
        }.getOrNull() ?: return

        ThreadUtils.a().post {
            // Failure is captured rather than thrown so it can be reported below with code 1003.
            val result = runCatching { Worker(workerConfig) }

            result.getOrNull()?.run {
                // Sets up location/navigator globals and lets BaseModule hand the rendered HTML back
                b("!function(){var e=globalThis.NativeModules,t=e.get(\"BaseModule\");globalThis.location={href:t.getHref()},globalThis.navigator={userAgent:t.getUserAgent()},globalThis.NativeModules={get:function(l){var a=e.get(l);return\"BaseModule\"==l?Object.assign(a,{storeNSRHtml:function(e){t.terminateWithResult({html:e})}}):a}}}();")
                i().registerModule("bridge", BridgeModule::class.java, h())
                a()
                d(PrefetchErrorCallback(this@PiaPrefetcher))
                a(PrefetchMessageCallback(this@PiaPrefetcher))
                // Registered only when construction succeeded, so pia.onPageReady needs a built
                // worker.
                context.n().a(PageReadyListener(this@PiaPrefetcher))
            }

            result.exceptionOrNull()?.let {
                context.j().a("prefetch", 1003, Log.getStackTraceString(it))
            }

            // Assigned on the posted thread only after setup; until this runs, and whenever
            // construction threw, worker stays null. A worker built after destroyWorker is destroyed here.
            synchronized(this@PiaPrefetcher) {
                if (destroyed) result.getOrNull()?.l() else worker = result.getOrNull()
            }
        }
    }

    class PageReadyListener(private val prefetcher: PiaPrefetcher): PageEvent() {
        /**
         * Wraps the timing from a() under "timing" before sending.
         */
        override fun c() {
            val data = JsonObject()
            data.add("timing", a())
            PiaLogger.a("on page ready: $data")
            prefetcher.context.s().a("pia.onPageReady", data)
        }
    }

    private class PrefetchMessageCallback(private val prefetcher: PiaPrefetcher): Consumer2<String> {
        override fun accept(t: String) {
            this.onWorkerMessage(t)
        }

        fun onWorkerMessage(message: String) {
            prefetcher.context.s().a("pia.onWorkerMessage", JsonObject().apply { addProperty("data", message) })
        }

    }

    private class PrefetchErrorCallback(private val prefetcher: PiaPrefetcher) : Consumer2<String> {
        override fun accept(t: String) {
            this.onWorkerError(t)
        }

        fun onWorkerError(error: String) {
            // Reported with code 1001 first, then forwarded to the page under the "error" key.
            prefetcher.context.j().a("prefetch", 1001, error)
            prefetcher.context.s().a("pia.onWorkerError", JsonObject().apply { addProperty("error", error) })
        }
    }
}
