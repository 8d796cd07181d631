/*
 * Handles the WebView renderer process exiting for MainPageActivity: it sets the activity's
 * renderProcessGone flag, reloads at once if the page is visible (otherwise handleVisible reloads
 * on the next resume), logs the current URI, and sends a custom monitoring event. That event
 * carries the crash flag, renderer priority, visibility, page url and the last login's type and
 * identifiers.
 */
package com.bytedance.lifeservice.crm.app_base.main

import android.webkit.WebView
import com.bytedance.android.monitorV2.entity.CustomInfo
import com.bytedance.android.monitorV2.webview.WebViewMonitorHelper
import com.bytedance.ies.bullet.kit.web.export.BulletWebViewClient
import com.bytedance.ies.bullet.service.base.web.RenderProcessGoneInfo
import com.bytedance.lifeservice.crm.account_api.IAccountService
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.slardar.SlardarCategoryUtils
import com.ss.android.ugc.aweme.framework.services.ServiceManager

class RenderGoneWebViewClient(
    private val activity: MainPageActivity
) : BulletWebViewClient() {

    /**
     * Returns true in every case, including when view is null.
     */
    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneInfo?): Boolean {
        // Set first so that, when the page is hidden, the next handleVisible sees true and
        // reloads.
        activity.renderProcessGone = true
        val bulletPage = activity.bulletPage
        // Captured before reloadPage replaces the container, so the logged URI and the session ID
        // belong to the container whose renderer exited.
        val kitView = bulletPage?.kitContainer
        if (activity.visibleToUser) {
            LsLog.info("MainPageActivity", "render process gone, page is visible reload...")
            activity.reloadPage()
        }
        LsLog.error(
            "MainPageActivity",
            "onRenderProcessGone, uri == ${kitView?.currentUri}, didCrash:${detail?.didCrash()}"
        )
        // The report is skipped without a view; its values may be null when detail or login info
        // is missing.
        if (view != null) {
            val service =
                ServiceManager.get().getService(IAccountService::class.java)
            val lastLoginInfo = service?.getLastLoginInfo()
            WebViewMonitorHelper.getInstance()
                .customReport(
                    view,
                    CustomInfo.Builder("lsmt_render_process_gone").setCategory(
                        SlardarCategoryUtils.toJson(
                            mapOf(
                                Pair(
                                    "didCrash",
                                    detail?.didCrash(),
                                ),
                                Pair(
                                    "priority",
                                    detail?.rendererPriorityAtExit(),
                                ),
                                Pair(
                                    "isVisibleToUsr",
                                    activity.visibleToUser,
                                ),
                                Pair("url", activity.url),
                                Pair("loginType", lastLoginInfo?.type),
                                Pair(
                                    "accountID",
                                    lastLoginInfo?.userInfo?.getDepartmentIdOrEmployeeId()
                                ),
                                Pair(
                                    "employeeId",
                                    lastLoginInfo?.userInfo?.employeeId
                                ),
                            )
                        )
                    )
                        .setSample(0)
                        .setMonitorId(kitView?.getSessionId())
                        .build(),
                )
        }
        return true
    }
}
