/*
 * Serves the getAppInfo bridge call with a map of app, device, user and environment parameters.
 * handleAppInfo returns an AppInfoResult that carries no data of its own. Its convert and toJSON
 * build the parameters only when called, through CommonParamsHolder, which delegates to
 * AppInfoBuilder. So each serialization reads the values current at that moment. Both forms wrap
 * the parameters as code 1 plus a data entry holding the map. Each method first offers the call to
 * PatchProxy and returns that result instead when it reports isSupported.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method

import android.os.Build
import com.bytedance.applog.a_2
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge.GetAppInfoMethod
import com.bytedance.lifeservice.crm.debugger_api.ILsDebugService
import com.bytedance.lifeservice.crm.utils.EnvUtils
import com.bytedance.lifeservice.crm.utils.slardar.SlardarCategoryUtils
import com.ss.android.ugc.aweme.base.utils.ScreenUtils
import com.ss.android.ugc.aweme.base.utils.UnitUtils
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import org.json.JSONObject

class AppInfoMethod : GetAppInfoMethod() {

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The string reported through the name override.
     */
    private val methodName = "getAppInfo"

    override val name: String get() = methodName

    override fun handle(
        params: GetAppInfoParams,
        callback: CompletionBlock<GetAppInfoResult>,
        type: XBridgePlatformType
    ) {
        handleAppInfo(params, callback, type)
    }

    fun handleAppInfo(
        params: GetAppInfoParams,
        callback: CompletionBlock<GetAppInfoResult>,
        type: XBridgePlatformType
    ) {
        if (PatchProxy.proxy(arrayOf(params, callback, type), this, patchRedirect, false, 3217).isSupported) {
            return
        }
        // The result's typed fields stay null here. Its payload comes only from convert and
        // toJSON.
        callback.onRawSuccess(AppInfoResult())
    }

    object CommonParamsHolder {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun getCommonParams(): Map<String, Any> {
            val __result = PatchProxy.proxy(emptyArray(), null, patchRedirect, true, 3214)
            if (__result.isSupported) {
                return __result.result as Map<String, Any>
            }
            // No filter is passed, so every key that buildAppInfo adds is kept.
            return AppInfoBuilder.buildAppInfo()
        }
    }

    object AppInfoBuilder {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

        // Keys listed in filterKeys are removed from the returned map.
        fun buildAppInfo(filterKeys: List<String>? = null): Map<String, Any> {
            val __result = PatchProxy.proxy(arrayOf(filterKeys), this, patchRedirect, false, 3213)
            if (__result.isSupported) {
                return __result.result as Map<String, Any>
            }
            // The values have mixed types. Most are strings, but statusBarHeight holds whatever
            // px2dp returns and netType whatever getNetworkAccessType returns. x_use_ppe and
            // x_use_boe are the Ints 0 or 1. Sources that can be null fall back to an empty
            // string, so none of these entries is null.
            val commonParams = mutableMapOf<String, Any>()
            commonParams["appVersion"] = AppContextManager.getBussinessVersionName()
            commonParams["device_id"] = a_2.j() ?: ""
            commonParams["netType"] = NetworkUtils.getNetworkAccessType(AppContextManager.getApplicationContext())
            commonParams["appName"] = AppContextManager.getAppName() ?: ""
            commonParams["aid"] = AppContextManager.getAppId().toString()
            commonParams["user_id"] = a_2.l() ?: ""
            // The status bar height is turned from a pixel value into a dp value before it is
            // stored.
            commonParams["statusBarHeight"] = UnitUtils.px2dp(ScreenUtils.getStatusBarHeight().toDouble())
            commonParams["versionCode"] = AppContextManager.getBussinessVersionCode().toString()
            commonParams["channel"] = EnvUtils.getChannel()
            commonParams["os_version"] = Build.VERSION.RELEASE
            commonParams["device_platform"] = "android"
            commonParams["prefetch_enable"] = "1"
            commonParams["device_type"] = Build.MODEL
            commonParams["device_brand"] = Build.BRAND
            // The debug service is optional, and without it no x_ keys are added. BOE is checked
            // first, so when both checks would hold, only the BOE flags are set. When neither
            // holds, x_use_ppe and x_use_boe are left out entirely rather than set to 0.
            ServiceManager.get().getService(ILsDebugService::class.java)?.let { service ->
                if (service.isBOE()) {
                    commonParams["x_use_ppe"] = 0
                    commonParams["x_use_boe"] = 1
                } else if (service.isPPE()) {
                    commonParams["x_use_ppe"] = 1
                    commonParams["x_use_boe"] = 0
                }
                // Only the X-TT-ENV header is copied, under the key x_tt_env, and only when it is
                // present.
                service.getEnvHeaders()?.let { headers ->
                    headers["X-TT-ENV"]?.let { commonParams["x_tt_env"] = it }
                }
                // Whenever a config exists, its lane is stored as x_operator_id without further
                // checks.
                service.getXOperatorConfig()?.let { config ->
                    config.lane.let { commonParams["x_operator_id"] = it }
                }
            }
            // Filtering runs last, so it can also drop the debug keys, and names that are not in
            // the map are ignored. For example, filterKeys of device_id and x_tt_env removes those
            // two entries and keeps the rest.
            filterKeys?.forEach { commonParams.remove(it) }
            return commonParams
        }
    }

    /**
     * This is the result handed back by handleAppInfo. None of its fields is assigned in this
     * code, and both serialized forms ignore them.
     */
    class AppInfoResult : GetAppInfoResult {

        companion object {
            @JvmField
            var patchRedirect: ChangeQuickRedirect? = null
        }

        var appVersion: String? = null
        var deviceId: String? = null
        var netType: String? = null
        var statusBarHeight: Number? = null
        var appName: String? = null
        var aid: String? = null
        var userId: String? = null
        var versionCode: String? = null
        var channel: String? = null
        var osVersion: String? = null
        var devicePlatform: String? = null
        var prefetchEnable: String? = null
        var deviceType: String? = null
        var deviceBrand: String? = null
        var xTtEnv: String? = null
        var xOperatorId: String? = null
        var xUseTag: String? = null
        var xUsePpe: Number? = null
        var xUseBoe: Number? = null
        var xUseNote: String? = null

        override fun convert(): Map<String, Any> {
            val __result = PatchProxy.proxy(emptyArray(), this, AppInfoResult.patchRedirect, false, 3215)
            if (__result.isSupported) {
                return __result.result as Map<String, Any>
            }
            // A new map is built on each call, so a value such as netType reflects the network
            // state at conversion time.
            return mapOf(
                "code" to 1,
                "data" to CommonParamsHolder.getCommonParams()
            )
        }

        override fun toJSON(): JSONObject {
            val __result = PatchProxy.proxy(emptyArray(), this, AppInfoResult.patchRedirect, false, 3216)
            if (__result.isSupported) {
                return __result.result as JSONObject
            }
            val res = JSONObject()
            res.put("code", 1)
            // If toJson yields null, an empty object is put instead, so data is always present.
            val data = SlardarCategoryUtils.toJson(CommonParamsHolder.getCommonParams())
            res.put("data", data ?: JSONObject())
            return res
        }
    }
}
