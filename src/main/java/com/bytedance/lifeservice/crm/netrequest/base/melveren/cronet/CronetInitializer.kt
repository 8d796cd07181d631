/*
 * Supplies the Cronet layer with app identity, version and user data, a debug flag, opaque
 * certificate data, BOE bypass lists and a built-in default domain config. In the other direction
 * it forwards monitor logs to APM, relays one log type to event tracking, and stores connection
 * type, RTT and throughput estimates in NetworkStateCache. One eagerly created instance is shared,
 * and init() registers it through two calls. IUrlService must already be available when the
 * companion is first touched, because building the instance reads its URL config.
 */
package com.bytedance.lifeservice.crm.netrequest.base.melveren.cronet

import com.bytedance.apm.ApmAgent
import com.bytedance.frameworks.baselib.network.http.cronet.ICronetDepend
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.lifeservice.crm.netrequest.a.NetworkStateCache
import com.bytedance.lifeservice.crm.netrequest.service.INetRequestService
import com.bytedance.lifeservice.crm.netrequest.service.IUrlService
import com.bytedance.lifeservice.crm.netrequest.service.config.UrlConfig
import com.bytedance.lifeservice.crm.utils.EventParamUtils
import com.bytedance.lifeservice.crm.utils.LocalTestUtils
import com.bytedance.lifeservice.crm.utils.app.AppInfoManager
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.ttnet.a.a
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import org.chromium.c
import org.chromium.d
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CronetInitializer : a() {
    companion object {
        /**
         * Built when the companion is first initialized, which runs the urlConfig lookup at that
         * moment.
         */
        private var sInstance = CronetInitializer()

        fun getInstance(): CronetInitializer {
            return sInstance
        }

        /**
         * Registers the same singleton twice. The cast requires it to implement ICronetDepend,
         * otherwise a ClassCastException is thrown here.
         */
        fun init() {
            d.a().setAdapter(CronetInitializer.getInstance() as ICronetDepend)
            c.a().a(CronetInitializer.getInstance())
        }
    }

    private val urlConfig: UrlConfig =
            ServiceManager
                    .get()
                    .getService(IUrlService::class.java)
                    .getUrlConfig()
    private val TAG = "CronetDependencyAdapter"

    override fun getAppId(): String? {
        return AppContextManager.getAppId().toString()
    }

    override fun getAppName(): String? {
        return AppContextManager.getAppName()
    }

    override fun getUserId(): String? {
        return AppInfoManager.getUserId()
    }

    override fun getDeviceId(): String? {
        return AppInfoManager.getAppLogDeviceId()
    }

    override fun getChannel(): String? {
        return AppInfoManager.getChannel()
    }

    override fun getVersionCode(): String? {
        return AppContextManager.getVersionCode().toString()
    }

    override fun getVersionName(): String? {
        return AppContextManager.getVersionName()
    }

    /**
     * Reports the same value as getVersionCode.
     */
    override fun getManifestVersionCode(): String? {
        return AppContextManager.getVersionCode().toString()
    }

    override fun getUpdateVersionCode(): String? {
        return AppContextManager.getUpdateVersionCode().toString()
    }

    override fun loggerDebug(): Boolean {
        return LocalTestUtils.isLocalTest()
    }

    override fun getOpaqueData(): ArrayList<ByteArray>? {
        // In local test builds no opaque data is supplied and the certificate store is not read.
        if (LocalTestUtils.isLocalTest())
            return null
        val list = OpaqueCertificateStore.getOpaqueDataList()
        // The same list goes to the SSL context settings before it is returned, so both use
        // identical data.
        OpaqueCertificateStore.upSslContextSettings(list)
        return list
    }


    override fun sendAppMonitorEvent(logContent: String, logType: String) {
        // Logged before parsing, so malformed content still appears in the debug log.
        LsLog.debug(TAG, logContent)
        try {
            // Invalid JSON throws here, before both the APM call and the event relay, and the
            // catch below drops it silently. Valid content is parsed a second time for the event.
            ApmAgent.monitorCommonLog(logType, JSONObject(logContent))
            when (logType) {
                "melveren_insec_rect" -> {
                    val iNetRequestService = ServiceManager.get().getService(INetRequestService::class.java)
                    if (null != iNetRequestService) {
                        iNetRequestService.onEventV3("ls_melveren_insec_rect", JSONObject(logContent))
                    } else {
                        LsLog.warn(TAG, "IBdtrackerService not found")
                    }
                }
            }
        } catch (e: JSONException) {
        }
    }

    override fun getBypassBOEJSON(): String {
        val boeByPassConfig = ServiceManager.get()
                .getService(IUrlService::class.java)
                .getBoeByPassConfig()
        val bypassBOEJSON = JSONObject()
        // Without a config from IUrlService, a fixed fallback of two hosts and two path patterns
        // is used. Either way the result has the shape
        // {"bypass_boe_host_list":[...],"bypass_boe_path_list":[...]}.
        if (null != boeByPassConfig) {
            bypassBOEJSON.put("bypass_boe_host_list", EventParamUtils.toJsonArray(boeByPassConfig.hostList))
            bypassBOEJSON.put("bypass_boe_path_list", EventParamUtils.toJsonArray(boeByPassConfig.pathList))
        } else {
            bypassBOEJSON.put("bypass_boe_host_list", JSONArray().apply {
                put("frontier-boe.corp-net.example")
                put("frontier.sdk-api.example")
            })
            bypassBOEJSON.put("bypass_boe_path_list", JSONArray().apply {
                put("/service/*/log/")
                put("/applog/monitor/")
            })
        }
        return bypassBOEJSON.toString()
    }

    override fun onEffectiveConnectionTypeChanged(effectiveConnectionType: Int) {
        // The superclass handler runs first, then the value is cached for readers of
        // NetworkStateCache.
        super.onEffectiveConnectionTypeChanged(effectiveConnectionType)
        NetworkStateCache.instance.setConnectionType(effectiveConnectionType)
    }

    override fun onRTTOrThroughputEstimatesComputed(currHttpRTT: Int, currTransportRTT: Int, throughputKbps: Int) {
        super.onRTTOrThroughputEstimatesComputed(currHttpRTT, currTransportRTT, throughputKbps)
        // The argument order differs from the setter names: for (120, 80, 1500) the cache gets
        // first=1500 (throughput), second=120 (HTTP RTT) and third=80 (transport RTT).
        NetworkStateCache.instance.setQualitySecond(currHttpRTT)
        NetworkStateCache.instance.setQualityThird(currTransportRTT)
        NetworkStateCache.instance.setQualityFirst(throughputKbps)
    }

    override fun getGetDomainDefaultJSON(): String? {
        // The same literal is returned on every call. Edits must keep it valid JSON with a
        // top-level data object and a message field.
        return "{\"data\": {\"chromium_open\": 1,\"opaque_data_enabled\": 1,\"https_dns\": [],\"tnc_config\": {\"host_replace_map\": {},\"local_enable\": 0,\"local_host_filter\": [],\"probe_enable\": 1,\"update_interval\": 1800,\"update_random_range\": 30},\"melveren_enable_cronet_request_report\": 1,\"melveren_h2_config\": {\"h2_session_check_enabled\": 1,\"h2_session_check_interval\": 65,\"ping_keepalive_hosts\": [],\"ping_keepalive_interval\": 30,\"ping_probe_timeout\": 5,\"session_check_hosts\": []},\"melveren_h2_enabled\": 1,\"melveren_http_dns_addr\": {\"tnc11-bjlgy.corp-main.example\": \"203.0.113.16,203.0.113.17,203.0.113.18,203.0.113.19\",\"tnc3-bjlgy.corp-main.example\": \"203.0.113.16,203.0.113.17,203.0.113.18,203.0.113.19\"},\"melveren_http_dns_enabled\": 1,\"melveren_http_dns_google\": 0,\"melveren_http_dns_prefer\": 1,\"melveren_http_dns_timeout\": 2,\"melveren_local_dns_time_out\": 120,\"melveren_request_retry_delay_interval_ms\": 200,\"melveren_request_retry_error_list\": [-21, -109, -126, -324, -101],\"melveren_request_retry_max_attempts\": 20,\"melveren_url_dispatcher_enabled\": 1},\"message\": \"success\"}";
    }

}
