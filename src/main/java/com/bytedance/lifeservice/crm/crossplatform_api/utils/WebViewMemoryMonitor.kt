/*
 * Sends two kinds of analytics events through the ILsCrossPlatformDepend service, but only when
 * that service is registered. webview_memory_destroy records a destroy or rebuild with a scene, a
 * type of 1 (primary) or 2 (secondary), the web path and the container id. system_memory_low
 * records the device's total, available and used memory, plus the used ratio. The four report
 * wrappers fix scene and type and delegate to reportWebViewEvent. reportSystemMemory keeps a call
 * count in singleton state and stops reporting after ten calls.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.utils

import android.app.ActivityManager
import android.content.Context
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.crossplatform_api.ILsCrossPlatformDepend
import com.bytedance.lifeservice.crm.model.json.ParamsBuilder
import com.bytedance.lifeservice.crm.utils.app.AppRuntimeState
import com.ss.android.ugc.aweme.framework.services.ServiceManager

object WebViewMemoryMonitor {
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Counts only reportSystemMemory calls that get past the PatchProxy check. It is never reset,
     * so the cap holds for as long as this object lives.
     */
    private var reportCount = 0

    fun reportDestroyPrimary(webPath: String?, containerId: String?) {
        if (PatchProxy.proxy(
                arrayOf(webPath, containerId), this, changeQuickRedirect, false, 2516
            ).isSupported
        ) return

        reportWebViewEvent("destroy", 1, webPath, containerId)
    }

    fun reportDestroySecondary(webPath: String?, containerId: String?) {
        if (PatchProxy.proxy(
                arrayOf(webPath, containerId), this, changeQuickRedirect, false, 2514
            ).isSupported
        ) return
        reportWebViewEvent("destroy", 2, webPath, containerId)
    }

    fun reportRebuildSecondary(webPath: String?, containerId: String?) {
        if (PatchProxy.proxy(
                arrayOf(webPath, containerId), this, changeQuickRedirect, false, 2512
            ).isSupported
        ) return
        reportWebViewEvent("rebuild", 2, webPath, containerId)
    }

    fun reportRebuildPrimary(webPath: String?, containerId: String?) {
        if (PatchProxy.proxy(
                arrayOf(webPath, containerId), this, changeQuickRedirect, false, 2513
            ).isSupported
        ) return
        reportWebViewEvent("rebuild", 1, webPath, containerId)
    }

    fun reportWebViewEvent(
        scene: String, type: Int,
        webPath: String?, containerId: String?
    ) {
        if (PatchProxy.proxy(
                arrayOf(scene, type, webPath, containerId), this, changeQuickRedirect, false, 2517
            ).isSupported
        ) return
       // Null webPath or containerId values are handed to ParamsBuilder as they are.
       val params = ParamsBuilder()
            .put("in_background", AppRuntimeState.isDebugMode)
            .put("scene", scene)
            .put("type", type)
            .put("web_path", webPath)
            .put("container_id", containerId)

        // When ServiceManager returns null for ILsCrossPlatformDepend, the event is dropped
        // without any error.
        ServiceManager.get().getService(ILsCrossPlatformDepend::class.java)?.onEvent("webview_memory_destroy", params, true)
    }

    /**
     * 上报系统内存情况
     */
    fun reportSystemMemory(context: Context, isBackground: Boolean) {

        if (PatchProxy.proxy(
                arrayOf(context, isBackground), this, changeQuickRedirect, false, 2515
            ).isSupported
        ) return

        // 避免过度上报
        if (reportCount >= 10) return
        // Incremented before memory is read, so calls one through ten report and the eleventh and
        // later return at the check above.
        reportCount += 1

        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)

        val totalMemory = memoryInfo.totalMem
        val availableMemory = memoryInfo.availMem
        // Example: totalMem 8 GB and availMem 2 GB give usedMemory 6 GB.
        val usedMemory = totalMemory - availableMemory

        // Continuing the example, 6 GB over 8 GB gives 0.75. This is float division, so a totalMem
        // of 0 gives NaN rather than an exception.
        val usedRatio = usedMemory.toFloat() / totalMemory.toFloat()

        val params = ParamsBuilder()
            .put("in_background", isBackground)
            .put("used_ratio", usedRatio)
            .put("available_memory", availableMemory)
            .put("used_memory", usedMemory)
            .put("total_memory", totalMemory)

        ServiceManager.get().getService(ILsCrossPlatformDepend::class.java)?.onEvent("system_memory_low", params, true)
    }
}
