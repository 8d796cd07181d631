/*
 * Connects the bridge runtime's logging hooks to the host. JSB error reports use the interface
 * defaults, and the ad log and common-param hooks do nothing. Both onEventV3Map overloads send the
 * event through AppLogEvent tracking with a launch session id added.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.depend

import com.bytedance.lifeservice.crm.app_shell.ability.tracker.AppLogEvent
import com.bytedance.lifeservice.crm.utils.app.AppInfoManager
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import com.bytedance.sdk.xbridge.cn.runtime.depend.IHostLogDependV2
import com.bytedance.sdk.xbridge.cn.runtime.depend.IReportADLogResultCallback
import com.bytedance.sdk.xbridge.cn.runtime.model.h
import org.json.JSONObject

class JsbHostLogDepend : IHostLogDependV2 {

    override fun reportJSBError(context: BridgeMethodRegistry?, map: Map<String?, Any?>?): Unit? {
        return super.reportJSBError(context, map)
    }

    override fun handleReportADLog(
        context: BridgeMethodRegistry?,
        name: String,
        params: h,
        callback: IReportADLogResultCallback
    ) {
        // Ad log reports are ignored by this host.
    }


    override fun reportJSBFetchError(context: BridgeMethodRegistry?, map: Map<String?, Any?>?): Unit? {
        return super.reportJSBFetchError(context, map)
    }

    override fun putCommonParams(params: Map<String?, String?>, isLogin: Boolean) {
        // No common params are added.
    }



    override fun onEventV3Map(eventName: String, params: Map<String?, String?>?) {
        // Null params become an empty object, so an event is still tracked.
        val logInfo = JSONObject(params ?: emptyMap<String?, String?>())
        // Overwrites any launch_session_id in params. When the session id is null, a placeholder
        // message is sent as the value.
        logInfo.put("launch_session_id", AppInfoManager.getSessionId2() ?: "launch_session_id is null")
        AppLogEvent.TrackEventBuilder.event(eventName).putAll(logInfo).build()
    }

    /**
     * Does the same as the overload above; bridgeContext is not read.
     */
    override fun onEventV3Map(
        eventName: String,
        params: Map<String?, String?>?,
        bridgeContext: BridgeMethodRegistry
    ) {
        val logInfo = JSONObject(params ?: emptyMap<String?, String?>())
        logInfo.put("launch_session_id", AppInfoManager.getSessionId2() ?: "launch_session_id is null")
        AppLogEvent.TrackEventBuilder.event(eventName).putAll(logInfo).build()
    }
}
