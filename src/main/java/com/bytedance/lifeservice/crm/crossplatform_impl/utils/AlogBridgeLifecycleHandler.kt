/*
 * Logs the start and callback end of each bridge call through ALog, using per-method rules read
 * once from the cross-platform settings. Each instance splits the settings' blockMap by value into
 * disable, params, result and limit sets. onHandleStart and onCallbackEnd hand their logging to
 * two separate Debouncers and then defer to the base handler. Logging runs in coroutines on the
 * main dispatcher, so it happens after the overridden method has returned. For limit methods, only
 * the last call in each one-second window is logged.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.utils

import com.bytedance.lifeservice.crm.crossplatform_api.settings.BridgeSettings
import com.bytedance.lifeservice.crm.crossplatform_api.settings.CrossPlatformSetting
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.sdk.xbridge.cn.BridgeLifecycleHandler
import com.bytedance.sdk.xbridge.cn.protocol.ProtocolCallback
import com.bytedance.sdk.xbridge.cn.protocol.call.ProtocolRequest
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import com.zenlafen.react.bridge.JavaOnlyArray
import com.zenlafen.react.bridge.JavaOnlyMap
import com.ss.android.agilelogger.ALog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

class AlogBridgeLifecycleHandler : BridgeLifecycleHandler() {
    companion object {
        /**
         * Resolved on first use and shared by every instance; a missing jsbALogConfig falls back
         * to a default BridgeSettings.
         */
        private val settingsLazy by lazy {
            SettingsManager.obtain(CrossPlatformSetting::class.java).jsbALogConfig ?: BridgeSettings()
        }
        val settings: BridgeSettings
            get() = settingsLazy
    }

    /**
     * Each of these four maps keeps only the blockMap entries whose value matches exactly, so a
     * method listed with any other value still gets full logging.
     */
    private val disabledMethods: Map<String, String> = settings.blockMap.filter { it.value == "disable" }

    private val paramsMethods: Map<String, String> = settings.blockMap.filter { it.value == "params" }

    private val resultMethods: Map<String, String> = settings.blockMap.filter { it.value == "result" }

    private val limitMethods: Map<String, String> = settings.blockMap.filter { it.value == "limit" }

    /**
     * Start and end keep separate job maps, so a method's end log never cancels its pending start
     * log.
     */
    private val startDebouncer = Debouncer(1000)
    private val endDebouncer = Debouncer(1000)

    override fun onHandleStart(
        call: ProtocolRequest<Any?>,
        context: BridgeMethodRegistry,
        callback: ProtocolCallback<Any?>
    ): Boolean {
        startDebouncer.debounce(call.methodName) { logHandleStart(call) }
        return super.onHandleStart(call, context, callback)
    }

    private fun logHandleStart(call: ProtocolRequest<Any?>) {
        if (disabledMethods.containsKey(call.methodName)) return

        val params =
            if (paramsMethods.containsKey(call.methodName)) {
                "params:[ignore]"
            } else {
                "params:${truncateParams(call.getParams().toString())}"
            }
        ALog.i(
            "AlogBridgeLifecycleHandler",
            "onHandleStart, id:${call.id}, url:${call.getResolvedPageUrl()}, methodName:${call.methodName}, $params "
        )
    }

    override fun onCallbackEnd(call: ProtocolRequest<*>, result: Any?) {
        endDebouncer.debounce(call.methodName) { logHandleEnd(call, result) }
        super.onCallbackEnd(call, result)
    }

    private fun logHandleEnd(call: ProtocolRequest<*>, result: Any?) {
        if (disabledMethods.containsKey(call.methodName)) return

        val resultInfo =
            if (resultMethods.containsKey(call.methodName)) {
                "result:[ignore]"
            } else {
                "result:${stringifyResult(result)}"
            }

        val text =
            "onHandleEnd, id:${call.id}, url:${call.getResolvedPageUrl()}, methodName:${call.methodName}, code:${call.code}, msg:${call.message}, $resultInfo"
        // A code of 1 logs at info level; any other code logs at error level.
        if (call.code == 1) {
            ALog.i("AlogBridgeLifecycleHandler", text)
        } else {
            ALog.e("AlogBridgeLifecycleHandler", text)
        }
    }

    /**
     * Types other than the three listed, including null, produce an empty string, so the logged
     * text ends in "result:".
     */
    private fun stringifyResult(result: Any?): String =
        when (result) {
            is JavaOnlyMap -> result.toJSONObject().toString()
            is JavaOnlyArray -> result.toJSONArray().toString()
            is JSONObject -> result.toString()
            else -> ""
        }

    /**
     * Keeps the first maxParamsLength characters; with a limit of 5, "abcdefg" becomes "abcde".
     */
    private fun truncateParams(params: String) =
        if (params.length <= settings.maxParamsLength) params else params.substring(0, settings.maxParamsLength)

    // limit 类方法在 delayMillis 内只执行最后一次，其余方法直接在主线程执行
    inner class Debouncer(private val delayMillis: Long) {
        private val jobsByMethod = mutableMapOf<String, Job>()

        // For a limit method, a call at 0 ms and another at 400 ms cancel the first job, so only
        // the second action runs, at 1400 ms.
        fun debounce(methodName: String, action: suspend () -> Unit) {
            if (limitMethods.containsKey(methodName)) {
                val job = jobsByMethod[methodName]
                job?.cancel()
                val newJob = GlobalScope.launch(Dispatchers.Main) {
                    delay(delayMillis)
                    action()
                }
                jobsByMethod[methodName] = newJob
            } else {
                GlobalScope.launch(Dispatchers.Main) { action() }
            }
        }
    }
}
