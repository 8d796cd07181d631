/*
 * Reports only actions whose event type is "privacy_api_call" and that carry privacy API data. It
 * copies that data into a PrivacyEvent and reports it with its stack trace, and with the
 * strategies and hit rules from the first rule engine result.
 */
package com.bytedance.timon_monitor_impl.call.consumer

import com.bytedance.helios.sdk.utils.ApiDataSerializer
import com.bytedance.timon_monitor_impl.call.PrivacyEvent
import com.bytedance.timon_monitor_impl.call.action.ActionData
import com.bytedance.timonbase.report.ReportHelper

class PrivacyApiCallMonitorConsumer : CallConsumer {
    override fun consume(actionData: ActionData) {
        // Actions of any other event type are dropped here, and actions with no privacy data are
        // dropped on the next line.
        if (actionData.eventType != "privacy_api_call") return
        val privacyApiCallData = actionData.privacyApiData ?: return
        val event = PrivacyEvent(
            actionData.id,
            "Privacy-API-Call",
            privacyApiCallData.id,
            privacyApiCallData.isReflection,
            privacyApiCallData.clazzName,
            privacyApiCallData.method,
            privacyApiCallData.threadName ?: "unknown",
            actionData.clientInvokeTime,
            privacyApiCallData.isDowngrade,
            privacyApiCallData.stackTrace,
            ApiDataSerializer.serialize(
                privacyApiCallData.engineData?.firstOrNull()?.output?.strategies ?: ""
            ),
            ApiDataSerializer.serialize(
                privacyApiCallData.engineData?.firstOrNull()?.output?.hitRules ?: ""
            ),
            privacyApiCallData.stackTraceText,
            privacyApiCallData.ruleParams,
            privacyApiCallData,
        )
        // For example, class Foo and method bar give the apiIdentifier
        // "privacy_api_call_monitor-Foo:bar".
        ReportHelper.report(
            eventType = event.eventType,
            stackTrace = event.stackTrace ?: "",
            apiIdentifier = "privacy_api_call_monitor-${event.clazzName}:${event.method}",
            scene = "privacy_api_call_monitor",
            stage = "EnsureNotReachHere",
            threadName = event.threadName,
            false,
            fullParams = event.toFullParams(),
            categories = event.toEventTypeParams()
        )
    }
}
