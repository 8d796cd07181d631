/*
 * Debug plugin for a PIA page runtime that can inject a devtool script into the page's WebView and
 * forwards worker log messages to the page console. Two flags are read from a key-value repo in
 * the init block, and the property initializers above it run first, in declaration order. onEvent
 * puts worker log events on a queue. The consumer set in onPluginStart turns each event into a
 * console call built from workerLogWrapper and evaluates it on the UI thread. A manifest without
 * the log2 feature, or clearWorkerLogs while worker logging is off, calls clear on the queue.
 */
package com.bytedance.pia.devtool.plugin

import android.view.View
import android.webkit.WebView

import com.bytedance.android.anniex.debug.R
import com.bytedance.ies.stark.framework.Stark
import com.bytedance.keva.Keva
import com.bytedance.keva.KevaBuilder
import com.bytedance.pia.core.api.functions.Consumer
import com.bytedance.pia.core.runtime.PageContext
import com.bytedance.pia.core.runtime.PluginBase
import com.bytedance.pia.core.utils.EventQueue
import com.bytedance.pia.core.utils.GsonUtils
import com.bytedance.pia.core.utils.PiaLogger
import com.bytedance.pia.core.utils.ThreadUtils
import com.bytedance.pia.core.utils.appendQuotes
import com.bytedance.pia.devtool.resource.ResourceReader
import com.google.gson.JsonArray
import com.google.gson.JsonObject

class PIADebuggerPlugin(
    runtime: PageContext
) : PluginBase(runtime) {

    private val enableDraggableDevtool: Boolean
    private val enableWorkerLogger: Boolean

    /**
     * Created on first access, which happens in the init block; the builder gets the application
     * context before the repo is opened.
     */
    private val piaSpKeva by lazy {
        KevaBuilder.getInstance().setContext(Stark.getApplication())
        Keva.getRepo("pia_debugger_config")
    }

    /**
     * Read from a raw resource only when the draggable devtool is enabled at plugin start.
     */
    private val debuggerScript by lazy {
        ResourceReader.readRawResource(R.raw.pia_devtool)
    }

    private fun injectDebuggerScript(newView: View?, script: String) {
        try {
            // Views that are not a WebView are skipped. post runs the injection later on the
            // view's UI thread, and exceptions here are logged, not rethrown.
            if (newView != null && newView is WebView) {
                newView.post(ScriptInjectTask(script, newView))
            }
        } catch (t: Throwable) {
            PiaLogger.error("inject debugger script into pia runtime, but got exception = ${t.message}")
        }
    }

    override fun onPluginStart() {
        if (enableDraggableDevtool) {
            injectDebuggerScript(runtime.getView(), debuggerScript)
        }
        workerLogQueue.setConsumer(object : Consumer<Pair<String, Int>> {
            override fun accept(consumer: Pair<String, Int>) {
                logWorkerMessage(consumer)
            }
        })
    }

    private val workerLogQueue = EventQueue<Pair<String, Int>>()

    private fun logWorkerMessage(consumer: Pair<String, Int>) {
        val newView = runtime.getView()
        if (newView !is WebView) {
            return
        }
        // Example: content hi with type 2 selects console.warn, index 2 of the wrapper's array.
        val builder = StringBuilder()
        val (content, type) = consumer
        // Builds a call like wrapper("content")(type), so the level index chooses the console method
        // and an out-of-range type logs nothing.
        builder.append(workerLogWrapper)
        builder.appendQuotes(content)
        builder.append("($type)")
        ThreadUtils.runOnUiThread(LogScriptTask(newView, builder))
    }

    private fun supportsLog2(manifest: JsonObject?): Boolean {
        // A null manifest, or a support field that is missing or not an array, means no log2
        // support.
        val features: JsonArray = manifest?.get("support") as? JsonArray ?: return false
        val featureList = GsonUtils.getGson().fromJson(
            features,
            Set::class.java
        )
        // Gson maps the array to a Set, so for support ["log2","x"] this returns true.
        return featureList.contains("log2")
    }

    override fun onEvent(event: String, vararg args: Any?) {
        if (event == "event-on-manifest-ready") {
            if (!supportsLog2(args[0] as? JsonObject)) {
                workerLogQueue.clear()
            }
        } else if (event == "event-on-worker-log") {
            // Entries whose content is not a String or whose level is not an Int are dropped.
            val content: String = args[0] as? String ?: return
            val type = args[1] as? Int ?: return
            workerLogQueue.enqueue(content to type)
        }
    }

    // Script prefix that forwards a worker log message to console.debug/info/warn/error by its level
    private val workerLogWrapper =
        "(function(o){return function(n){return function(o,n){var r=[console.debug,console.info,console.warn,console.error][n];r&&r(\"[Worker]\",o)}(o,n)}})"

    override fun clearWorkerLogs() {
        if (!enableWorkerLogger) {
            workerLogQueue.clear()
        }
    }


    init {
        // When the repo or key is absent, the devtool defaults to off and the worker logger to on.
        enableDraggableDevtool = piaSpKeva?.getBoolean("enable_draggable_devtool", false) ?: false
        enableWorkerLogger = piaSpKeva?.getBoolean("enable_worker_logger", true) ?: true
    }

    override fun getPluginName(): String = PIADebuggerPlugin::class.java.simpleName
}
