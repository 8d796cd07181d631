/*
 * Turns Helios sensitive-API events into PrivacyApiData and hands them to ActionSender. onEvent
 * handles only two event types: "SensitiveApiInterceptException" is converted with downgrade set
 * to true, and "SensitiveApiException" with downgrade set to false. All other event types are
 * ignored. convert copies the event fields and maps the result code. It also builds one EngineData
 * per strategy hit, merges the parameter maps, and adds the current scene snapshot and the app
 * state.
 */
package com.bytedance.timon_monitor_impl.call.action

import android.app.Application
import android.content.Context
import com.bytedance.helios.api.consumer.HeliosConsumer
import com.bytedance.helios.api.consumer.HeliosEvent
import com.bytedance.helios.sdk.utils.ApiDataSerializer
import com.bytedance.timon.ruler.adapter.impl.IRulerBusinessService
import com.bytedance.timonbase.TimonRuntime
import com.bytedance.timonbase.scene.SceneManager
import com.bytedance.timonbase.utils.ContextUtils
import com.ss.android.ugc.aweme.framework.services.ServiceManager

class HeliosEventConsumer(private val context: Context) : HeliosConsumer {
    override val priority: Int
        get() = 5

    override fun onEvent(event: HeliosEvent) {
        when (event.eventType) {
            "SensitiveApiInterceptException" -> ActionSender.send(convert(context, event, true))
            "SensitiveApiException" -> ActionSender.send(convert(context, event, false))
        }
    }

    companion object EventConverter {
        // Maps the Helios result code to the error code reported with the API call data.
        fun mapErrorCode(code: Int) = when (code) {
            -4 -> -1
            -2, -1 -> 3
            // For example, a result code of -4 gives -1, -2 or -1 gives 3, 0 gives 4, and any
            // other code, such as 5, gives 0.
            0 -> 4
            else -> 0
        }

        fun convert(context: Context, event: HeliosEvent, downgrade: Boolean): PrivacyApiData {
            val data = PrivacyApiData(
                exception = event.exception,
                invokeType = event.invokeType,
                methodId = event.methodId,
            )
            data.extraInfo["cert_token"] = event.bpeaInfo?.getCertToken()
            data.extraInfo["entry_token"] = event.bpeaInfo?.getEntryToken()
            // Records whether TimonRuntime was ready at the moment of conversion, as "1" or "0".
            data.extraInfo["enable_pipeline"] = if (TimonRuntime.isReady()) "1" else "0"
            // A null info list is serialised as an empty JSON list instead of null.
            data.infoListJson = ApiDataSerializer.toJson(event.infoList ?: listOf())
            data.errorCode = mapErrorCode(event.resultCode)
            data.ruleModelsEmpty = event.controlExtra.getRuleModels().isEmpty()
            // The interception result is read only on the downgrade path; the other path always
            // reports false.
            data.isIntercepted =
                if (downgrade)
                    event.controlExtra.getInterceptResult().first
                else false
            val engineDataList = mutableListOf<EngineData>()
            for (strategyHit in event.strategyHits) {
                val engineData = EngineData(
                    input = strategyHit.input,
                    used_state_params = strategyHit.usedStateParams
                )
                val rulesHitList = mutableListOf<EngineRuleModel>()
                for (ruleHit in strategyHit.hitRules) {
                    rulesHitList.add(EngineRuleModel(ruleHit.key, ruleHit.config))
                }
                // The scene label follows the downgrade flag, and the strategies are copied into a
                // new list.
                engineData.output = EngineOutputData(
                    scene = if (downgrade) "fuse" else "guard",
                    strategies = strategyHit.strategies.toMutableList(),
                    hit_rules = rulesHitList
                )
                engineDataList.add(engineData)
            }
            // 策略签名
            data.strategySignature =
                ServiceManager.get()
                    .getService(IRulerBusinessService::class.java)
                    .getStrategySignature()
            data.engineData = engineDataList
            data.threadName = event.threadName
            data.invokeTime = event.invokeTime
            // Values of the same key from several maps are joined with commas.
            val param = mutableMapOf<String, String>()
            for (m in event.paramMaps) {
                for (key in m.keys) {
                    // For example, the maps {a=1} and {a=2, b=3} give a="1,2" and b="3". A null
                    // value becomes the text "null". An empty first value is replaced rather than
                    // joined, so {a=""} followed by {a="x"} gives "x".
                    val value = param.getOrElse(key) { "" }
                    val newValue = if (value.isEmpty()) "${m[key]}" else "$value,${m[key]}"
                    param[key] = newValue
                }
            }
            data.params = param
            data.scene = SceneManager.sceneState().snapshot()
            data.processName = event.processName
            data.launchTime = event.launchTime
            // appState is set only when the application context is an Application; otherwise it
            // keeps its default value.
            if (context.applicationContext is Application) {
                data.appState = ContextUtils.appState(context.applicationContext as Application)
            }
            return data
        }
    }
}
