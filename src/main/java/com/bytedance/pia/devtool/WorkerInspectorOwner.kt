/*
 * Connects a worker's JavaScript inspector to a DebugRouter slot so a Chrome DevTools Protocol
 * front end can debug the worker as a worker target. Front-end messages arrive in onMessage, where
 * target discovery gets synthetic Target events and session messages go to the inspector.
 * Inspector output arrives in sendResponseMessage, is tagged with sessionId and relayed through
 * the slot. Parsed scripts and the current paused event are cached for replay on discovery.
 * bindInspector must run before output is relayed, and paused events wait in pendingMessages while
 * a source map is fetched.
 */
package com.bytedance.pia.devtool

import android.util.Log
import com.bytedance.debugrouter.DebugRouterSlot
import com.bytedance.debugrouter.DebugRouterSlotDelegate
import com.bytedance.ies.stark.util.Task
import com.bytedance.pia.core.utils.PiaLogger
import com.bytedance.pia.devtool.network.SourceMapApi
import com.bytedance.pia.devtool.protocol.CdpResponseBuilder
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.ExpandCallback
import com.bytedance.retrofit2.RequestBuilder
import com.bytedance.retrofit2.SsResponse
import com.bytedance.vmsdk.worker.InspectorClient
import com.lorrotec.devtool.WebViewDebugBridge
import org.json.JSONObject

class WorkerInspectorOwner(
    private val url: String,
    private val templateUrl: String?
) : DebugRouterSlotDelegate, InspectorClient {

    companion object {
        private const val TAG = "WorkerinspectorOwner"
    }

    /**
     * Set while a source map fetch is outstanding and cleared by whichever callback ends it;
     * sendResponseMessage checks it to hold back paused events.
     */
    private var resourceLoading: Boolean = false
    private var inspector: InspectorClient.Inspector? = null
    /**
     * 0 means the slot is not plugged yet; the ids below are computed on each read, so slot 3
     * gives PIAWORKERSESSION3 and PIAWORKERTARGET3.
     */
    private var slotId: Int = 0
    private val sessionId: String
        get() = "PIAWORKERSESSION$slotId"
    private val targetId: String
        get() = "PIAWORKERTARGET$slotId"
    private val debugSlot: DebugRouterSlot = DebugRouterSlot(this)
    /**
     * Latest Debugger.paused event with sessionId added, or empty while the worker runs; replayed
     * on target discovery.
     */
    private var pausedMessage: String = ""
    private var scriptParsedMessages: MutableList<String> = mutableListOf()
    private val pendingMessages: MutableList<String> = mutableListOf()

    init {
        debugSlot.type = "worker"
    }

    /**
     * Plugs the slot at most once: a nonzero slotId means it is already plugged, and nothing is
     * plugged while the debug bridge is disabled.
     */
    private fun attachDebugRouter() {
        if (WebViewDebugBridge.getInstance().isEnabled) {
            if (slotId != 0) {
                return
            }
            if (WebViewDebugBridge.getInstance().isEnabled) {
                slotId = debugSlot.plug()
            }
        }
    }

    /**
     * Enables the Debugger, Runtime, Log and Console domains before plugging the slot, so the
     * scriptParsed and paused events that follow are cached by sendResponseMessage.
     */
    override fun bindInspector(inspector: InspectorClient.Inspector?) {
        this.inspector = inspector
        inspector?.dispatchMessage("{\"method\": \"Debugger.enable\", \"params\": {\"maxScriptsCacheSize\": 1000000000}}")
        inspector?.dispatchMessage("{\"method\": \"Runtime.enable\", \"params\": {}}")
        inspector?.dispatchMessage("{\"method\": \"Log.enable\", \"params\": {}}")
        inspector?.dispatchMessage("{\"method\": \"Console.enable\", \"params\": {}}")
        attachDebugRouter()
        PiaLogger.log("[VMSDK], dispatch message to js engine.")
    }

    override fun sendResponseMessage(message: String?) {
        Log.d(TAG, "response from worker: $message")
        // While a resource is loading, a paused event is queued here and is handled like any
        // other worker event once the load ends.
        if (message?.contains("Debugger.paused") == true && resourceLoading) {
            pendingMessages.add(message)
            return
        }
        // Null or invalid JSON makes JSONObject throw and the message is dropped; the else
        // branch's return@let leaves only the let, so other methods are still tagged and relayed.
        val messageJson = runCatching {
            JSONObject(message).apply {
                put("sessionId", sessionId)
                optString("method").let {
                    when (it) {
                        "Debugger.paused" -> {
                            pausedMessage = this.toString()
                        }
                        "Debugger.scriptParsed" -> {
                            scriptParsedMessages.add(this.toString())
                        }
                        "Debugger.resumed" -> {
                            pausedMessage = ""
                        }
                        else -> {
                            return@let
                        }
                    }
                }
            }
        }.getOrNull()
        if (messageJson != null && inspector != null) {
            sendResponse(messageJson.toString())
        }
    }

    /**
     * Resumes the worker with terminateOnResume so it is not left paused, announces the target's
     * removal, then unplugs the slot; inspector is cleared last so the resume still reaches it.
     */
    override fun destroy() {
        val message =
            "{\"id\": 0, \"method\": \"Debugger.resume\", \"params\": {\"terminateOnResume\": true},\"sessionId\": \"${sessionId}\" }"
        inspector?.dispatchMessage(message)
        sendResponse("{\"method\":\"Target.detachFromTarget\",\"params\":{\"sessionId\":\"${sessionId}\",\"targetId\":\"${targetId}\"}}")
        sendResponse("{\"method\":\"Target.targetDestroyed\",\"params\":{\"targetId\":\"${targetId}\"}}")
        PiaLogger.log("sending $message to js thread, we want to resume you.")
        debugSlot.pull()
        inspector = null
    }

    override fun getTemplateUrl(): String {
        // With templateUrl "page" this returns "page?pia_dev_tool=1"; with null it falls back to
        // url.
        return if (templateUrl != null) "$templateUrl?pia_dev_tool=1" else url
    }

    override fun onMessage(type: String?, message: String?) {
        if (type == "CDP" && message != null) {
            Log.i(TAG, String.format("onMessage [message:%s]", message))
            // Branches match on substrings and the first hit wins, so a session message mentioning
            // Debugger.disable is dropped before the PIAWORKERSESSION branch sees it.
            when {
                message.contains("Debugger.disable") -> {
                    // Debugger.disable is ignored
                }
                message.contains("WebView.loadResource", true) -> {
                    handleCustomizeProtocol(message)
                }
                message.contains("Target.setDiscoverTargets") -> {
                    // Replies with an empty result, announces and attaches the worker target, then
                    // replays cached scripts and any paused state so a late front end sees the
                    // worker as it is.
                    val targetInfo = "{\"targetId\":\"${targetId}\",\"type\":\"worker\",\"title\":\"VMSDK-worker\",\"url\":\"${templateUrl}\",\"attached\":false,\"canAccessOpener\":false}"
                    sendResponse(buildEmptyResult(message))
                    sendResponse("{\"method\":\"Target.targetCreated\",\"params\":{\"targetInfo\":$targetInfo}}")
                    sendResponse("{\"method\":\"Target.attachedToTarget\",\"params\":{\"sessionId\":\"${sessionId}\",\"targetInfo\":$targetInfo,\"waitingForDebugger\":false}}")
                    for (script in scriptParsedMessages) {
                        sendResponse(script)
                    }
                    if (pausedMessage.isNotEmpty()) {
                        sendResponse(pausedMessage)
                    }
                }
                // Terminates and detaches like destroy but keeps the slot plugged; with inspector
                // null, later session messages get empty results.
                message.contains("Page.reload") -> {
                    inspector?.dispatchMessage(
                        "{\"id\":0,\"method\":\"Debugger.resume\",\"params\":{\"terminateOnResume\":true}}"
                    )
                    sendResponse("{\"method\":\"Target.detachFromTarget\",\"params\":{\"sessionId\":\"${sessionId}\",\"targetId\":\"${targetId}\"}}")
                    sendResponse("{\"method\":\"Target.targetDestroyed\",\"params\":{\"targetId\":\"${targetId}\"}}")
                    inspector = null
                }
                message.contains("PIAWORKERSESSION") -> {
                    // Only messages naming the current sessionId reach the inspector; others get
                    // an empty result so the front end is not left waiting.
                    if (inspector != null && message.contains(sessionId)) {
                        inspector?.dispatchMessage(removeTimeout(message)) ?: throw NullPointerException()
                    } else {
                        sendResponse(buildEmptyResult(message))
                    }
                }
                else -> {

                }
            }
        }
    }

    /**
     * Fetches the requested source map on a Task thread and replies with the request's sessionId
     * and id; without params, url is null, so nothing is fetched and no reply is sent.
     */
    private fun handleCustomizeProtocol(message: String?) {
        runCatching {
            if (message?.contains("WebView.loadResource", true) == true) {
                JSONObject(message).let {
                    val mSessionId = it.optString("sessionId")
                    val msgId = it.optInt("id")
                    val url = it.optJSONObject("params")?.optString("url")
                    Task.execute {
                        var call: Call<String>? = null
                        if (url != null) {
                            resourceLoading = true
                            // TODO 暂时只支持sourceMap的获取
                            call = SourceMapApi.getSourceMap(url, null)
                        }
                        call?.enqueue(object : ExpandCallback<String> {
                            override fun onResponse(
                                call: Call<String>?,
                                response: SsResponse<String>?
                            ) {
                                resourceLoading = false
                                if (response != null) {
                                    sendResponse(CdpResponseBuilder.build(mSessionId, msgId, response.body().toString(), isSuccess = true).toString())
                                } else {
                                    sendResponse(CdpResponseBuilder.build(mSessionId, msgId, null, false, "try to get sourceMap from $url failed.").toString())
                                }
                                // Queued paused events are flushed after the resource reply.
                                sendMessages(pendingMessages)
                            }

                            override fun onFailure(call: Call<String>?, e: Throwable?) {
                                resourceLoading = false
                                sendResponse(CdpResponseBuilder.build(mSessionId, msgId, null, false, "try to get sourceMap from $url failed. Got Exception = $e").toString())
                                sendMessages(pendingMessages)
                            }

                            override fun onAsyncResponse(
                                call: Call<String>?,
                                response: SsResponse<String>?
                            ) {
                                resourceLoading = false
                                sendMessages(pendingMessages)
                            }

                            override fun onAsyncPreRequest(builder: RequestBuilder?) {

                            }
                        })
                    }
                }
            }
            null
        }.onFailure {
            Log.d(TAG, "handleCustomizeProtocol: but we got exception = $it")
        }
    }

    /**
     * Copies and clears before replaying, since a replayed paused event is queued again if another
     * load has started, and adding to the list being iterated would fail.
     */
    private fun sendMessages(pendingMessages: MutableList<String>) {
        val messages = pendingMessages.toList()
        pendingMessages.clear()
        messages.forEach {
            sendResponseMessage(it)
        }
    }

    /**
     * Strips params.timeout before the message reaches the inspector; if parsing fails or params
     * is absent the message passes unchanged. The return inside runCatching exits removeTimeout
     * itself.
     */
    private fun removeTimeout(message: String): String {
        if (message.contains("timeout")) {
            runCatching {
                val messageJson = JSONObject(message)
                messageJson.getJSONObject("params").remove("timeout")
                return messageJson.toString()
            }
        }
        return message
    }

    /**
     * Keeps every field but method and params, such as id and sessionId, and adds an empty result,
     * so id 5 yields a reply with id 5; unparsable input gives null.
     */
    private fun buildEmptyResult(message: String): String? {
        return runCatching {
            val messageJson = JSONObject(message)
            messageJson.remove("method")
            messageJson.remove("params")
            messageJson.put("result", JSONObject())
            messageJson.toString()
        }.getOrNull()
    }

    /**
     * All traffic to the front end goes through here, logged and then sent asynchronously on the
     * slot under the CDP type.
     */
    private fun sendResponse(message: String?) {
        Log.i(TAG, String.format("sendResponse [response:%s]", message))
        debugSlot.sendDataAsync("CDP", message)
    }


}
