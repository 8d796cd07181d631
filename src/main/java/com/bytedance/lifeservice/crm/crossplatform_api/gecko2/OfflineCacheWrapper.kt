/*
 * Wraps a FalconX offline-cache client so WebView requests can be answered from locally stored
 * bundles. The constructor derives a cache name from cacheDir and builds the client only when that
 * name is non-empty. setUrlPatterns rebuilds the client with new patterns and setEnabled toggles
 * the current one. interceptRequest asks an optional ResponseInterceptor before the FalconX client
 * and returns null when neither answers.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.gecko2

import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.bytedance.android.monitorV2.d_2
import com.bytedance.android.monitorV2.entity.CustomInfo
import com.bytedance.falconx.c_2
import com.bytedance.falconx.statistic.a_2
import com.bytedance.falconx.statistic.b_2
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.lifeservice.crm.crossplatform_api.utils.gecko.RegionUtils
import com.ss.android.common.applog.AppLog
import com.ss.android.ugc.aweme.debug.DebugConfig
import org.json.JSONObject
import java.io.File
import java.util.ArrayList
import java.util.regex.Pattern

/**
 * <br>主要是拦截webview后，请求为被拦截的话则正常请求处理
 * <br>生成离线缓存和拦截接口，使用 FalconX
 *
 * */

class OfflineCacheWrapper(cacheDir: String) {
    /**
     * One reporter instance is passed to every client this wrapper builds, so rebuilt clients
     * report through the same hook.
     */
    private val statisticHook: b_2 = StatisticReporter()
    /**
     * Stays null when cacheName is empty, in which case setEnabled does nothing and
     * interceptRequest returns null unless the interceptor answers.
     */
    private var falconxClient: c_2? = null
    private val offlineDirUri: Uri = Uri.fromFile(File(AppContextManager.getApplicationContext().filesDir, "offlineX"))
    private var interceptor: ResponseInterceptor? = null

    private var cacheName : String

    init {
        val context = AppContextManager.getApplicationContext()
        val versionName = AppContextManager.getBussinessVersionName()
        val deviceId = AppLog.getServerDeviceId()

        if (!TextUtils.isEmpty(cacheDir)) {
            // Keeps the last path segment: "a/b/offline" gives "offline", a path with no slash is
            // kept whole because lastIndexOf is -1 and the substring starts at 0, and a trailing
            // slash gives "".
            cacheName = cacheDir.substring(cacheDir.lastIndexOf("/") + 1)
        } else {
            cacheName = ""
        }

        // 地区
        val region: String = RegionUtils.getRegion()

        // An empty name skips building, so falconxClient stays null, and an empty region is sent
        // as "unknow".
        if (!TextUtils.isEmpty(cacheName)) {
            val builder =
                com.bytedance.falconx.d.a_2(context)
                    .c(cacheName)
                    .a(GeckoConfig2.getUrlPatterns())
                    .a(AppContextManager.getAppId())
                    .d(deviceId)
                    .a(versionName)
                    .e(if (TextUtils.isEmpty(region)) "unknow" else region)
                    .b(OfflineBundleManager.getInstance().geckoHost)
                    .a(statisticHook)
                    .b(listOf(offlineDirUri))
                    .c(listOf(OfflineBundleManager.getInstance().geckoClient))
                    .a()
            falconxClient = c_2(builder)
        }

        if (DebugConfig.isOpen()) {
            com.bytedance.falconx.a.b_2.b()
        }
    }

     /**
     * @Description: 设置 urlPatterns，开发者可根据需求自行设置拦截的 url 范围。

     * @param patterns：拦截的 url 正则列表

     * @return 当前对象
     */
    fun setUrlPatterns(patterns: List<Pattern?>?):OfflineCacheWrapper {
        // 地区
        val region: String = RegionUtils.getRegion()

        // Builds a new client even when cacheName is empty and replaces any earlier one, using the
        // caller's patterns in place of GeckoConfig2.getUrlPatterns().
        val builder =
            com.bytedance.falconx.d.a_2(AppContextManager.getApplicationContext())
                .c(cacheName)
                .a(patterns)
                .a(AppContextManager.getAppId())
                .b(OfflineBundleManager.getInstance().geckoHost)
                .a(statisticHook)
                .b(listOf(offlineDirUri))
                .d(AppLog.getServerDeviceId())
                .a(AppContextManager.getBussinessVersionName())
                .e(if (TextUtils.isEmpty(region)) "unknow" else region)
                .c(ArrayList<com.bytedance.falconx.b_2?>().apply { add(OfflineBundleManager.getInstance().geckoClient) })
                .a()
        falconxClient = c_2(builder)
        return this
    }

    /**
     * @Description: 设置离线能力是否生效

     * @param enable：是否提供离线能力

     * @return 当前对象
     */
    fun setEnabled(enable: Boolean):OfflineCacheWrapper {
        // Acts only on the client held now, and a later setUrlPatterns swaps in a freshly built
        // client that this call never touched.
        falconxClient?.a(enable)
        return this@OfflineCacheWrapper
    }

    /**
     * Synchronized on this wrapper, so concurrent calls are handled one at a time.
     */
    @Synchronized
    fun interceptRequest(view: WebView?, url: String): WebResourceResponse? {
        var response: WebResourceResponse? = null

        // Copied into a local so the null check smart-casts, and a non-null interceptor response
        // skips the FalconX lookup.
        val interceptor = this.interceptor
        if (interceptor != null) {
            response = interceptor.intercept(url)
            Log.e("IESOfflineCacheWrapper", "shouldInterceptRequest url = $url")
            Log.e("IESOfflineCacheWrapper", "shouldInterceptRequest response = $response")
            if (response != null) {
                Log.e("IESOfflineCacheWrapper", "shouldInterceptRequest will response $response")
                return response
            }
        }

        // Any exception from the FalconX lookup is printed and turned into null, which
        // shouldInterceptRequest treats as a normal network load.
        try {
            response = falconxClient?.a(view, url)
            Log.d("IESOfflineCacheWrapper", "response1:$response")
            return response
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    interface ResponseInterceptor {
        fun intercept(url: String?): WebResourceResponse?
    }

    /**
     * <br> 提供统计事件的处理
     *
     * */
    private class StatisticReporter : a_2() {
        /**
         * @Description: 事件上报
         */
        override fun a(
            `val`: String?,
            name: String?,
            category: JSONObject?,
            metric: JSONObject?,
            extra: JSONObject?,
            attachParam: JSONObject?,
            debug: Boolean
        ) {
            // Maps the hook's arguments onto a CustomInfo, with the first argument as virtual AID,
            // attachParam as common data, an empty URL and sample 0.
            val customInfo = CustomInfo.Builder(name)
                .setUrl("")
                .setCategory(category)
                .setMetric(metric)
                .setExtra(extra)
                .setCommon(attachParam)
                .setSample(0)
                .setVirtualAID(`val`)
                .build()

            d_2.a().a(customInfo)
        }
    }

    companion object
}
