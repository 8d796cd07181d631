/*
 * Builds the shared settings request parameters in a b_2 object and renders them as a query
 * string. buildCommonParams fills the fields from AppInfoManager, a_2.k(), the platform name and
 * the default locale. buildQueryString calls it again on each use and appends the fields as
 * key=value pairs. Both methods first pass their arguments to PatchProxy.proxy and return its
 * result instead when it reports isSupported.
 */
package com.bytedance.lifeservice.crm.app_base.base.setting

import android.text.TextUtils
import com.bytedance.lifeservice.crm.utils.app.AppInfoManager
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.news.common.settings.api.model.b_2
import java.util.Locale

/**
 * settings 自定义参数构造体
 */
object SettingCommonParams {
    @JvmField
    var changeQuickRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null
    private val TAG = "SettingCommParam"

    /**
     * 构建通用参数
     *
     * @return [b_2]
     */
    fun buildCommonParams(): b_2 {
        val patchProxyResult = com.bytedance.hotfix.PatchProxy.proxy(
            arrayOfNulls(0), this, changeQuickRedirect, false, 747
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as b_2
        }
        val settingsParams = b_2()
        settingsParams.a = 401658
        settingsParams.d = AppInfoManager.getChannel()
        // Both parses share one try block: a non-numeric device id throws before the iid step, so
        // neither c nor b is set and only a log line records it.
        try {
            val deviceIdStr = AppInfoManager.getAppLogDeviceId()
            if (deviceIdStr.isNotEmpty()) {
                settingsParams.c = (deviceIdStr.toLong())
            }
            val iidStr = com.bytedance.applog.a_2.k()
            if (iidStr.isNotEmpty()) {
                settingsParams.b = iidStr.toLong()
            }
        } catch (e: Exception) {
            LsLog.d(TAG, "getConfig error=${e.message}")
        }
        settingsParams.e = "android"
        val country = Locale.getDefault().country
        // Country is empty for a locale that has none, such as a bare language locale, and then g
        // is left unassigned.
        if (!TextUtils.isEmpty(country)) {
            settingsParams.g = country
        }
        return settingsParams

    }

    fun buildQueryString(): String {
        val patchProxyResult = com.bytedance.hotfix.PatchProxy.proxy(
            arrayOfNulls(0), this, changeQuickRedirect, false, 748
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        // Every pair starts with '&', the first one included, so the result starts with '&' and
        // fits after existing parameters.
        val sb = StringBuilder()
        val params: b_2 = SettingCommonParams.buildCommonParams()
        sb.append("&device_platform=").append(params.e)
        if (params.a != 0) {
            sb.append("&aid=").append(params.a)
        }
        if (params.b != 0L) {
            sb.append("&iid=").append(params.b)
        }
        sb.append("&channel=").append(params.d)
        // Unlike aid and iid, device_id is written even when c was never set.
        sb.append("&device_id=").append(params.c)
        // buildCommonParams never assigns f or h, so caller_name and language appear only if b_2
        // gives them a non-empty value by itself.
        if (!TextUtils.isEmpty(params.f)) {
            sb.append("&caller_name=").append(params.f)
        }
        if (!TextUtils.isEmpty(params.g)) {
            sb.append("&region=").append(params.g)
        }
        if (!TextUtils.isEmpty(params.h)) {
            sb.append("&language=").append(params.h)
        }
        return sb.toString()
    }
}
