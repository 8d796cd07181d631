/*
 * Builds one analytics event as nested maps and sends it through an HTTP service. The Builder's
 * constructor nests payload and common inside data, puts data in list, and puts list in body, with
 * categories nested under payload. addCategory then edits that same categories map, so categories
 * added after construction still reach the sent body. build() wraps the builder, and post()
 * serializes builder.body to JSON and posts it to the batch collect path. Shared defaults live in
 * the Builder's companion and are computed once.
 */
package com.bytedance.ies.stark.slardar

import android.os.Build
import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.framework.service.ServiceManager
import com.bytedance.ies.stark.framework.service.remote.HttpCallback
import com.bytedance.ies.stark.framework.service.remote.IHttpService
import com.bytedance.ies.stark.util.DeviceUtils
import com.bytedance.ies.stark.util.LogUtils
import com.bytedance.ies.stark.util.NReflectUtils
import com.bytedance.ies.stark.util.ScreenUtils
import com.bytedance.ies.stark.util.StarkJsonUtil
import com.bytedance.ies.stark.util.SystemUtils
import com.bytedance.ies.stark.util.Utils
import org.json.JSONObject

class SlardarUtil private constructor(private val builder: Builder) {
    /**
     * Looked up by name from ServiceManager on the first post(). Lazy caches the result even when
     * it is null, so with no registered service every post() on this instance sends nothing.
     */
    private val eventHttpService: IHttpService? by lazy {
        ServiceManager.getService(IHttpService::class.java, "EventHttpService")
    }

    @Suppress("MemberVisibilityCanBePrivate")
    class Builder(eventName: String) {
        /**
         * Root of the request: after init it holds ev_type "batch" and list, a one-element list
         * containing data. post() reads it directly, which is why it is internal.
         */
        internal val body = mutableMapOf<String, Any>()
        private val list = mutableListOf<Any>()
        private val data = mutableMapOf<String, Any>()
        private val payload = mutableMapOf<String, Any>()
        /**
         * Each builder takes its own copies of the shared defaults, so per-event values such as
         * user_id or an added category never change defaultCommon or defaultCategories for later
         * events.
         */
        private val common = LinkedHashMap<String, Any>(defaultCommon)
        private val categories = LinkedHashMap<String, String>(defaultCategories)

        init {
            // Any exception here stops the remaining assignments and is swallowed, so body may
            // lack list or be empty. Each map is stored in its parent by reference, so later
            // writes to categories or common still appear in body.
            kotlin.runCatching {
                // Both user_id and device_id take getDid(), falling back to getUniqueDeviceId()
                // when it returns null.
                common["user_id"] = SystemUtils.getDid() ?: DeviceUtils.getUniqueDeviceId()
                common["device_id"] = SystemUtils.getDid() ?: DeviceUtils.getUniqueDeviceId()
                common["timestamp"] = System.currentTimeMillis()
                payload["name"] = eventName
                payload["type"] = "event"
                // Width and height are joined with an x, e.g. 1080 and 2340 give "1080x2340".
                categories["resolution"] =
                    ScreenUtils.getScreenWidth().toString() + "x" + ScreenUtils.getScreenHeight()
                payload["categories"] = categories
                data["ev_type"] = "custom"
                data["payload"] = payload
                data["common"] = common
                list.add(data)
                body["ev_type"] = "batch"
                body["list"] = list
            }
        }

        /**
         * Overwrites any existing key, including defaults such as os, and returns the builder for
         * chaining. Because payload holds this same map, a call made after construction still
         * shows up in the posted body.
         */
        fun addCategory(categoryName: String, value: String): Builder {
            categories[categoryName] = value
            return this
        }

        fun build() = SlardarUtil(this)

        companion object {
            // Filled once by the init block below, no later than the first Builder creation. Later
            // changes to these maps affect only builders created afterwards.
            val defaultCommon = mutableMapOf<String, Any>()
            val defaultCategories = mutableMapOf<String, String>()

            init {
                // init defaultCommon
                defaultCommon["bid"] = "hybrid_devtool_sdk"
                defaultCommon["pid"] = "unknown"
                defaultCommon["view_id"] = "unknown"
                defaultCommon["session_id"] = "unknown"
                defaultCommon["release"] = "unknown"
                defaultCommon["env"] = "dev"
                defaultCommon["sdk_version"] = Stark.getHybridDevToolVersion()
                defaultCommon["sdk_name"] = "hybrid_devtool_android"
                defaultCommon["sample_rate"] = 1


                // init defaultCategories
                defaultCategories["os"] = "Android"
                defaultCategories["osVersion"] = Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")"
                defaultCategories["deviceModel"] = Build.MANUFACTURER + "  " + Build.MODEL
                defaultCategories["root"] = DeviceUtils.isDeviceRooted().toString()
                defaultCategories["density"] = ScreenUtils.getScreenDensity().toString()
                // App name and package fields are added only when an application is available and
                // its package info is found. versionName falls back to an empty string.
                Stark.getApplication()?.let {
                    defaultCategories["appName"] = SystemUtils.getAppName(it)
                    SystemUtils.getPackageInfo(it)?.let { info ->
                        defaultCategories["packageName"] = info.packageName
                        defaultCategories["versionName"] = info.versionName ?: ""
                        defaultCategories["versionCode"] = info.versionCode.toString()
                    }
                }
                defaultCategories["sdkVersion"] = Stark.getHybridDevToolVersion()
                defaultCategories["androidx"] = androidx()
                defaultCategories["lynxVersion"] = lynxVersion()
                defaultCategories["bulletVersion"] = bulletVersion()
                defaultCategories["sparkVersion"] = sparkVersion()
                // applicationInfo.minSdkVersion exists only from API 24 (N), so older devices send
                // no minSdkVersion key. If applicationInfo is null, the ?. chain yields null and
                // toString() stores the text "null"; the same applies to targetSdkVersion.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    defaultCategories["minSdkVersion"] =
                        Utils.getApp().applicationInfo?.minSdkVersion?.toShort().toString()
                }
                defaultCategories["targetSdkVersion"] =
                    Utils.getApp().applicationInfo?.targetSdkVersion?.toShort().toString()
            }

            // Reports "true" when AppCompatActivity can be loaded from the classpath, otherwise
            // "false".
            private fun androidx() = runCatching {
                Class.forName("androidx.appcompat.app.AppCompatActivity")
                return@runCatching "true"
            }.getOrDefault("false")

            // Reads a version string from a generated BuildConfig by reflection. A missing class
            // or field, or a non-String value, throws and yields "unknown"; the two helpers below
            // follow the same rule.
            private fun lynxVersion() = try {
                NReflectUtils.reflect("com.zenlafen.BuildConfig").field("LYNX_SDK_VERSION").get() as String
            } catch (e: Exception) {
                "unknown"
            }

            private fun bulletVersion() = try {
                NReflectUtils.reflect("com.bytedance.ies.bullet.core.BuildConfig").field("BULLET_VERSION").get() as String
            } catch (e: Exception) {
                "unknown"
            }

            private fun sparkVersion() = try {
                NReflectUtils.reflect("com.bytedance.hybrid.spark.BuildConfig").field("SPARK_VERSION").get() as String
            } catch (e: Exception) {
                "unknown"
            }
        }
    }

    object EventCategory {
        const val pageName = "page_name"
        // 插件名称
        const val pluginName = "plugin_name"
        const val categoryName = "category_name"
        const val groupName = "group_name"
        // 点击事件from
        const val from = "from"
        // 标题
        const val title = "title"
        // 原因
        const val reason = "reason"
    }

    object EventFrom {
        const val singleClick = "single_click"
        const val doublePoint = "double_point"
        const val notificationClick = "notification_click"
    }

    object EventName {
        const val init = "sdk_init"
        const val lorroTecConnect = "web_devtool_connect"
        const val deviceBind = "device_bind"
        const val floatingBallShow = "floating_ball_show"

        const val globalPanelShow = "global_panel_show"
        const val globalPanelHide = "global_panel_hide"
        const val pluginItemClick = "plugin_item_click"
        const val listTableItemClick = "list_table_item_click"
        const val webviewPanelHide = "webview_panel_hide"
        const val webviewPanelShow = "webview_panel_show"
        const val webviewTableItemClick = "webview_table_item_click"

        const val lynxPanelShow = "lynx_panel_show"
        const val lynxPanelHide = "lynx_panel_hide"
        const val lynxTableItemClick = "lynx_table_item_click"
    }

    /**
     * Turns the nested maps into a JSON string, re-parses it into a JSONObject, and posts it to
     * the batch path. On success the response is only logged; failures go to HttpCallback's own
     * handling, which is not overridden here.
     */
    fun post() {
        eventHttpService?.post("/monitor_browser/collect/batch/", JSONObject(StarkJsonUtil.toJson(builder.body)),
            object : HttpCallback<JSONObject>() {

                override fun onSuccess(data: JSONObject) {
                    super.onSuccess(data)
                    LogUtils.i(data.toString())
                }
            })
    }

}
