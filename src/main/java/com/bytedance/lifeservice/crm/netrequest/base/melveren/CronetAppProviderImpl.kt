/*
 * Supplies the network stack behind com.bytedance.melveren.a.a_2 with app identity, a debug
 * switch, opaque certificate data and default configuration, and receives its monitor events and
 * network-quality estimates. Every override except getGetDomainDefaultJSON first calls
 * PatchProxy.proxy and, when that reports isSupported, returns its result instead of running the
 * body. Identity getters read AppInfoManager or AppContextManager. Monitor events go to ApmAgent,
 * and one log type also goes to INetRequestService. Connection and RTT callbacks run the
 * superclass first and then store their values in the shared NetworkStateCache.
 */
package com.bytedance.lifeservice.crm.netrequest.base.melveren

import com.bytedance.apm.ApmAgent
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.lifeservice.crm.netrequest.a.NetworkStateCache
import com.bytedance.lifeservice.crm.netrequest.base.melveren.cronet.OpaqueCertificateStore
import com.bytedance.lifeservice.crm.netrequest.service.INetRequestService
import com.bytedance.lifeservice.crm.netrequest.service.IUrlService
import com.bytedance.lifeservice.crm.utils.EventParamUtils
import com.bytedance.lifeservice.crm.utils.LocalTestUtils
import com.bytedance.lifeservice.crm.utils.app.AppInfoManager
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CronetAppProviderImpl : com.bytedance.melveren.a.a_2() {

    /**
     * Log tag under which sendAppMonitorEvent writes the raw monitor content.
     */
    private val TAG = "CronetDependencyAdapter"

    companion object {

        /**
         * Handed to every PatchProxy.proxy call in this class, together with each method's own
         * integer id. As a JvmField in the companion it is one static field, so a value assigned
         * here is seen by all instances.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun getOpaqueData(): ArrayList<ByteArray>? {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6816)
        if (proxyResult.isSupported) return proxyResult.result as ArrayList<ByteArray>?


        if (LocalTestUtils.isLocalTest()) {
            return null
        }

        val list = OpaqueCertificateStore.getOpaqueDataList()
        // The list just read is handed straight back to the store before it is returned, so the
        // store and the caller are given the same list reference, also when it is empty.
        OpaqueCertificateStore.updateOpaqueData(list)
        return list
    }

    override fun loggerDebug(): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6813)
        if (proxyResult.isSupported) return proxyResult.result as Boolean

        // Debug logging of the network layer is on exactly when LocalTestUtils reports a local
        // test build.
        return LocalTestUtils.isLocalTest()
    }

    override fun getDeviceId(): String {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6810)
        if (proxyResult.isSupported) return proxyResult.result as String

        return AppInfoManager.getAppLogDeviceId()
    }

    override fun getUserId(): String {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6821)
        if (proxyResult.isSupported) return proxyResult.result as String

        return AppInfoManager.getUserId()
    }

    override fun getAppId(): String {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6819)
        if (proxyResult.isSupported) return proxyResult.result as String

        // The value from AppContextManager is converted with toString because the override must
        // return a String. getVersionCode and getUpdateVersionCode below do the same.
        return AppContextManager.getAppId().toString()
    }

    override fun getAppName(): String? {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6820)
        if (proxyResult.isSupported) return proxyResult.result as String

        return AppContextManager.getAppName()
    }

    override fun getChannel(): String {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6807)
        if (proxyResult.isSupported) return proxyResult.result as String

        return AppInfoManager.getChannel()
    }

    override fun getVersionCode(): String {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6809)
        if (proxyResult.isSupported) return proxyResult.result as String

        return AppContextManager.getVersionCode().toString()
    }

    override fun getVersionName(): String {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6817)
        if (proxyResult.isSupported) return proxyResult.result as String

        return AppContextManager.getVersionName()
    }

    override fun getUpdateVersionCode(): String {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6811)
        if (proxyResult.isSupported) return proxyResult.result as String

        return AppContextManager.getUpdateVersionCode().toString()
    }

    override fun getManifestVersionCode(): String {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6815)
        if (proxyResult.isSupported) return proxyResult.result as String

        // Reports the same AppContextManager.getVersionCode value as getVersionCode above.
        return AppContextManager.getVersionCode().toString()
    }

    override fun sendAppMonitorEvent(logContent: String, logType: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(logContent, logType), this, changeQuickRedirect, false, 6818).isSupported) {
            return
        }

        // The raw content is logged before parsing, so it shows up even when it is not valid JSON.
        LsLog.debug(TAG, logContent)

        try {
            // Malformed content throws JSONException here, which the empty catch below absorbs. In
            // that case neither ApmAgent nor the event service receives anything.
            val json = JSONObject(logContent)
            ApmAgent.monitorCommonLog(logType, json)
            // Only this log type is also forwarded as a tracking event under the name with an ls_
            // prefix. It is sent with a freshly parsed JSONObject, not the instance given to
            // ApmAgent.
            if ("melveren_insec_rect" == logType) {
                val netRequestService = ServiceManager.get().getService(INetRequestService::class.java)
                // A missing INetRequestService only produces a warning; the ApmAgent log above has
                // already been sent by then.
                if (netRequestService != null) {
                    netRequestService.onEventV3("ls_melveren_insec_rect", JSONObject(logContent))
                } else LsLog.warn(TAG, "IBdtrackerService not found")
            }
        } catch (ex: JSONException) {

        }
    }

    override fun getBypassBOEJSON(): String {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6814)
        if (proxyResult.isSupported) return proxyResult.result as String


        // The IUrlService config supplies both lists when it returns one. When it returns null,
        // the fixed defaults in the else branch are used instead.
        val boeBypassConfig = ServiceManager.get().getService(IUrlService::class.java)
                .getBoeByPassConfig()

        val bypassBOEJSON = JSONObject()

        if (boeBypassConfig != null) {
            // Both branches write the same two keys, bypass_boe_host_list and
            // bypass_boe_path_list, so the result always has the same shape whichever source
            // filled it.
            bypassBOEJSON.put("bypass_boe_host_list", EventParamUtils.toJsonArray(boeBypassConfig.getHostList()))
            bypassBOEJSON.put("bypass_boe_path_list", EventParamUtils.toJsonArray(boeBypassConfig.getPathList()))
        } else {
            val defaultHostList = JSONArray()
            defaultHostList.put("push-test.example")
            defaultHostList.put("push.example")
            bypassBOEJSON.put("bypass_boe_host_list", defaultHostList)

            val defaultPathList = JSONArray()
            defaultPathList.put("/service/*/log/")
            defaultPathList.put("/applog/monitor/")
            bypassBOEJSON.put("bypass_boe_path_list", defaultPathList)
        }

        // The object is serialized with JSONObject.toString, so the caller receives JSON text
        // rather than the object.
        return bypassBOEJSON.toString()
    }

    override fun onEffectiveConnectionTypeChanged(effectiveConnectionType: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(effectiveConnectionType), this, changeQuickRedirect, false, 6808).isSupported) {
            return
        }

        // The superclass runs first. The raw connection type value is then stored unchanged in the
        // NetworkStateCache singleton, where other code can read it.
        super.onEffectiveConnectionTypeChanged(effectiveConnectionType)
        NetworkStateCache.instance.setConnectionType(effectiveConnectionType)
    }

    override fun onRTTOrThroughputEstimatesComputed(httpRTTMs: Int, transportRTTMs: Int, downstreamThroughputKbps: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(httpRTTMs, transportRTTMs, downstreamThroughputKbps), this, changeQuickRedirect, false, 6812).isSupported) {
            return
        }

        super.onRTTOrThroughputEstimatesComputed(httpRTTMs, transportRTTMs, downstreamThroughputKbps)
        // The three estimates go into fixed slots: HTTP RTT into the second quality slot,
        // transport RTT into the third, and downstream throughput in kbps into the first. Readers
        // of NetworkStateCache must use that same mapping.
        NetworkStateCache.instance.setQualitySecond(httpRTTMs)
        NetworkStateCache.instance.setQualityThird(transportRTTMs)
        NetworkStateCache.instance.setQualityFirst(downstreamThroughputKbps)
    }

    /**
     * Unlike every other override here, this one does not consult PatchProxy and always returns
     * the same constant JSON text, with a data object and a message field.
     */
    override fun getGetDomainDefaultJSON(): String? {
        return "{\"data\": {\"chromium_open\": 1,\"opaque_data_enabled\": 1,\"https_dns\": [],\"tnc_config\": {\"host_replace_map\": {},\"local_enable\": 0,\"local_host_filter\": [],\"probe_enable\": 1,\"update_interval\": 1800,\"update_random_range\": 30},\"melveren_enable_cronet_request_report\": 1,\"melveren_h2_config\": {\"h2_session_check_enabled\": 1,\"h2_session_check_interval\": 65,\"ping_keepalive_hosts\": [],\"ping_keepalive_interval\": 30,\"ping_probe_timeout\": 5,\"session_check_hosts\": []},\"melveren_h2_enabled\": 1,\"melveren_http_dns_addr\": {\"dns-a.example\": \"203.0.113.16,203.0.113.17,203.0.113.18,203.0.113.19\",\"dns-b.example\": \"203.0.113.16,203.0.113.17,203.0.113.18,203.0.113.19\"},\"melveren_http_dns_enabled\": 1,\"melveren_http_dns_google\": 0,\"melveren_http_dns_prefer\": 1,\"melveren_http_dns_timeout\": 2,\"melveren_local_dns_time_out\": 120,\"melveren_request_retry_delay_interval_ms\": 200,\"melveren_request_retry_error_list\": [-21, -109, -126, -324, -101],\"melveren_request_retry_max_attempts\": 20,\"melveren_url_dispatcher_enabled\": 1},\"message\": \"success\"}"
    }
}
