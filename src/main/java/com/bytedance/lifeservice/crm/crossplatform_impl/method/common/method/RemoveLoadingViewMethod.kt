/*
 * Handles a bridge call that hides the container's loading view and records the outcome with the
 * monitor service. handleRemoveLoadingView reads two flags from the bulletContext's
 * schemaModelUnion. Only when both are true does it hide the loading view of a
 * DefaultBulletRootContainer host and report status 1; otherwise it leaves the view alone and
 * reports status 0. Once the PatchProxy check lets the body run, the callback always succeeds, and
 * release has nothing to free.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method

import android.view.View
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.bullet.core.container.IBulletContainer
import com.bytedance.ies.bullet.service.base.IMonitorReportService
import com.bytedance.ies.bullet.service.base.ReportInfo
import com.bytedance.ies.bullet.service.base.impl.ServiceCenter
import com.bytedance.ies.bullet.service.schema.settings.a_2
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.views.DefaultBulletRootContainer
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.views.common.CommonSchemaParams
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.wrapper.BulletHostView
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.idl.AbsRemoveLoadingViewMethodIDL
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.idl.AbsRemoveLoadingViewMethodIDL.RemoveLoadingViewParams
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.idl.AbsRemoveLoadingViewMethodIDL.RemoveLoadingViewResult
import com.bytedance.sdk.xbridge.cn.protocol.j
import org.json.JSONObject

class RemoveLoadingViewMethod: AbsRemoveLoadingViewMethodIDL(), j {
    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    @Override
    override fun handle(params: RemoveLoadingViewParams, callback: CompletionBlock<RemoveLoadingViewResult>, type: XBridgePlatformType) {
        handleRemoveLoadingView(params, callback, type)
    }
    fun handleRemoveLoadingView(
        params: RemoveLoadingViewParams,
        callback: CompletionBlock<RemoveLoadingViewResult>,
        type: XBridgePlatformType
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any>(
                    params,
                    callback,
                    type
                ), this, quickRedirect, false, 3268
            ).isSupported
        ) {
            return
        }
        val container = contextProviderFactory?.b(IBulletContainer::class.java)
        val bulletContext = container?.bulletContext
        val schemaSettings = bulletContext?.schemaModelUnion?.b() as? a_2
        val commonSchemaParams = bulletContext?.schemaModelUnion?.d() as? CommonSchemaParams
        // Each flag is true only when every link in its chain is non-null, the cast succeeds and
        // the final value is exactly true; any null along the way gives false.
        val hideLoading = schemaSettings?.h()?.c() == true
        val useLoadingUnify = commonSchemaParams?.showLoadingUnify?.c() == true

        // loadUri may be null, in which case loadUri.toString() passes the text "null" as the
        // report url.
        val loadUri = bulletContext?.loadUri
        // Both flags must hold; with only one of them set, the view stays and status 0 is
        // reported.
        if (hideLoading && useLoadingUnify) {
            // 移除loading后不再显示
            contextProviderFactory?.b(BulletHostView::class.java)
                ?.takeIf { it is DefaultBulletRootContainer }
                ?.let{
                    val defaultBulletRootContainer = it as? DefaultBulletRootContainer
                    // GONE removes the view from layout as well as hiding it, and the view is not
                    // made visible again by this class.
                    defaultBulletRootContainer?.loadingView?.view?.visibility = View.GONE
                }

            // Status 1 is reported even when the host was not a DefaultBulletRootContainer and
            // nothing was hidden.
            reportLoadingRemoved(loadUri.toString())
        } else {
            reportLoadingShown(loadUri.toString())
        }
        // Success is returned on both paths; this method never reports failure.
        callback.onSuccess(com.bytedance.ies.xbridge.utils.a(RemoveLoadingViewResult::class.java))
    }
    /**
     * Reports the event "remove_loading_view" with category {"status": 1}. When ServiceCenter has
     * no IMonitorReportService, nothing is sent.
     */
    private fun reportLoadingRemoved(url: String?) {
        val patchProxyResult = PatchProxy.proxy(arrayOf(url), this, quickRedirect, false, 3270)
        if (patchProxyResult.isSupported) {
            return
        }
        val monitorService = ServiceCenter.instance()[IMonitorReportService::class.java]
        monitorService?.let {
            val reportInfo = ReportInfo("remove_loading_view")
            reportInfo.url = url
            reportInfo.category = JSONObject().apply {
                put("status", 1)
            }
            monitorService.report(reportInfo)
        }
    }

    /**
     * Uses the same event name as reportLoadingRemoved, so the two outcomes differ only by status
     * 0 versus 1.
     */
    private fun reportLoadingShown(url: String?) {
        val patchProxyResult = PatchProxy.proxy(arrayOf(url), this, quickRedirect, false, 3269)
        if (patchProxyResult.isSupported) {
            return
        }
        val monitorService = ServiceCenter.instance()[IMonitorReportService::class.java]
        monitorService?.let {
            val reportInfo = ReportInfo("remove_loading_view")
            reportInfo.url = url
            reportInfo.category = JSONObject().apply {
                put("status", 0)
            }
            monitorService.report(reportInfo)
        }
    }

    /**
     * Holds no resources, so there is nothing to release.
     */
    override fun release() {
    }
}
