/*
 * Gives host code one static entry point to the dev tool. Most calls forward to the
 * IHybridDevToolService found through ServiceManager; when that service is absent they do nothing,
 * or return false or null. Scanning and Lynx card opening go to their own services, which are
 * looked up on each call. The @JvmStatic annotations let Java callers use these as static methods.
 */
package com.bytedance.ies.stark.framework

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.bytedance.ies.stark.framework.service.ServiceManager
import com.bytedance.ies.stark.framework.service.api.IHybridDevToolService
import com.bytedance.ies.stark.framework.service.lynx.ILynxService
import com.bytedance.ies.stark.framework.service.scan.IScanService
import kotlin.jvm.JvmStatic

object HybridDevTool {

    /**
     * Looked up once on first use and then cached, including a null result, so a service
     * registered afterwards is not picked up by these methods.
     */
    private val hdtService: IHybridDevToolService? by lazy {
        ServiceManager.getService(IHybridDevToolService::class.java)
    }

    @JvmStatic
    fun isHDTValid() = hdtService != null

    @JvmStatic
    fun addSchemaHandler(schemaHandler: ISchemaHandler) {
        hdtService?.addSchemaHandler(schemaHandler)
    }

    @JvmStatic
    fun canHandleSchema(schema: String?) = hdtService?.canHandleSchema(schema) ?: false

    @JvmStatic
    fun handleSchema(schema: String?) = hdtService?.handleSchema(schema) ?: false

    /**
     * Falls back to the Lynx service's openCard whenever handleSchema returns false, which also
     * happens when no dev tool service exists; if neither service exists, nothing opens.
     */
    @JvmStatic
    fun openSchema(schema: String?) {
        if (!handleSchema(schema)) {
            val lynxService = ServiceManager.getService(ILynxService::class.java)
            lynxService?.openCard(schema)
        }
    }

    @JvmStatic
    fun setAppInfo(appInfo: Map<String, String>) {
        hdtService?.setAppInfo(appInfo)
    }

    @JvmStatic
    fun setAppInfo(key: String, value: String) {
        hdtService?.setAppInfo(key, value)
    }

    @JvmStatic
    fun openGlobalPanel(tabName: String) {
        hdtService?.openGlobalPanel(tabName)
    }

    @JvmStatic
    fun openInstancePanel(targetView: View, schema: String? = null): Boolean {
        return hdtService?.openInstancePanel(targetView, schema) ?: false
    }

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        hdtService?.setStarkEnabled(enabled)
    }

    @JvmStatic
    fun isEnable() = hdtService?.isStarkEnabled() ?: false

    @JvmStatic
    fun setFloatingViewEnabled(enabled: Boolean) {
        hdtService?.setStarkFloatingViewEnabled(enabled)
    }

    @JvmStatic
    fun isFloatingViewEnable() = hdtService?.isStarkFloatingViewEnabled() ?: false

    /**
     * Forwards to setStarkServiceEnabled; isNotificationEnable reads the matching
     * isStarkServiceEnabled flag.
     */
    @JvmStatic
    fun setNotificationEnabled(enabled: Boolean) {
        hdtService?.setStarkServiceEnabled(enabled)
    }

    @JvmStatic
    fun isNotificationEnable() = hdtService?.isStarkServiceEnabled() ?: false

    @JvmStatic
    fun switchDevTool(context: Context?, enabled: Boolean) {
        hdtService?.switchDevTool(context, enabled)
    }

    @JvmStatic
    fun switchDevTool(context: Context?, enabled: Boolean, runnable: Runnable?) {
        hdtService?.switchDevTool(context, enabled, runnable)
    }

    @JvmStatic
    fun showFloatingView() {
        hdtService?.showStarkFloatingView()
    }

    @JvmStatic
    fun hideFloatingView() {
        hdtService?.hideStarkFloatingView()
    }

    @JvmStatic
    fun setScanIntentAndResultKey(intent: Intent, resultKey: String) {
        hdtService?.setScanIntentAndResultKey(intent, resultKey)
    }

    /**
     * Registers directly with ServiceManager, so scanning works without the dev tool service;
     * openScan looks the service up on each call and therefore sees this registration.
     */
    @JvmStatic
    fun registerScanService(scanService: IScanService) {
        ServiceManager.registerService(IScanService::class.java, scanService)
    }

    @JvmStatic
    fun openScan(activity: Activity?, listener: (text: String) -> Unit) {
        val scanService = ServiceManager.getService(IScanService::class.java)
        scanService?.openScan(activity, listener)
    }

    @JvmStatic
    fun getApplication() = hdtService?.getApplication()

    @JvmStatic
    fun topActivity() = hdtService?.topActivity()

    @JvmStatic
    fun setHDTConfig(key: String, value: Any) {
        hdtService?.setHDTConfig(key, value)
    }

    /**
     * Returns null, not defValue, when the dev tool service is absent.
     */
    @JvmStatic
    fun <T> getHDTConfig(key: String, clazz: Class<T>, defValue: T?): T? =
        hdtService?.getHDTConfig(key, clazz, defValue)

    @JvmStatic
    fun putSession(key: String, value: Any?) {
        hdtService?.putSession(key, value)
    }

    @JvmStatic
    fun getSession(key: String): Any? = hdtService?.getSession(key)

    @JvmStatic
    fun startActivity(
        activity: Activity?,
        intent: Intent,
        listener: (resultCode: Int?, data: Intent?) -> Unit
    ) {
        hdtService?.startActivity(activity, intent, listener)
    }

    @JvmStatic
    fun popup(text: String, view: View? = null, xOffset: Int = 0, yOffset: Int = 0, duration: Long = 3000L) {
        hdtService?.popup(text, view, xOffset, yOffset, duration)
    }

    @JvmStatic
    fun execute(runnable: () -> Unit) {
        hdtService?.execute(runnable)
    }

    @JvmStatic
    fun runOnUiThread(runnable: () -> Unit) {
        hdtService?.runOnUiThread(runnable)
    }

    @JvmStatic
    fun executeIO(runnable: () -> Unit) {
        hdtService?.executeIO(runnable)
    }

    @JvmStatic
    fun getDid(): String? = hdtService?.getDid()

    @JvmStatic
    fun getAid(): String? = hdtService?.getAid()

    fun getHybridDevToolVersion() = hdtService?.getHybridDevToolVersion()

}
