/*
 * Serves routing requests from the bridge: closing the current view and opening schemas. closeView
 * gets the ContextProviderFactory from the bridge context and then works in a fixed order. First a
 * session check may refuse the close, then a popup owned by the container is dismissed, and
 * finally activities are closed according to the kit type. openSchema converts the extra params to
 * JSON and passes them with the schema to the host's ILsCrossPlatformDepend service, cast to
 * CrmPermissionService. Both route handler providers keep the interface defaults.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.depend

import android.app.Activity
import android.content.Context
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.service.base.IPopUpService
import com.bytedance.ies.bullet.service.base.impl.ServiceCenter
import com.bytedance.ies.bullet.service.base.utils.KitType
import com.bytedance.lifeservice.crm.crossplatform_impl.bullet.page.BulletSessionChecker
import com.bytedance.lifeservice.crm.crossplatform_impl.bullet.page.PageCloseEvent
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.BridgeContextUtils
import com.bytedance.lifeservice.crm.model.CrmPermissionService
import com.bytedance.lifeservice.crm.utils.slardar.SlardarCategoryUtils
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import com.bytedance.sdk.xbridge.cn.runtime.depend.IHostRouterDepend
import com.bytedance.sdk.xbridge.cn.runtime.depend.a_2
import com.bytedance.lifeservice.crm.crossplatform_api.ILsCrossPlatformDepend
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import com.ss.android.ugc.aweme.utils.EventBusWrapper

class HostRouterDepend: IHostRouterDepend {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Used as the close target for web and Lynx views when the caller passes none.
     */
    private var defaultTarget: String? = null

    override fun provideRouteOpenExceptionHandler(bridgeContext: BridgeMethodRegistry?): a_2? {
        val patchResult = PatchProxy.proxy(arrayOf(bridgeContext), this, changeQuickRedirect, false, 3731)
        return when {
            patchResult.isSupported -> patchResult.result as a_2?
            else -> super<IHostRouterDepend>.provideRouteOpenExceptionHandler(bridgeContext)
        }
    }


    override fun provideRouteOpenHandlerList(bridgeContext: BridgeMethodRegistry?): List<a_2> {
        val patchResult = PatchProxy.proxy(arrayOf(bridgeContext), this, changeQuickRedirect, false, 3730)
        return when {
            patchResult.isSupported -> patchResult.result as List<a_2>
            else -> super<IHostRouterDepend>.provideRouteOpenHandlerList(bridgeContext)
        }
    }

    override fun closeView(bridgeContext: BridgeMethodRegistry?, target: String?, animated: Boolean): Boolean {
        val patchResult = PatchProxy.proxy(arrayOf(bridgeContext, target, animated), this, changeQuickRedirect, false, 3727)
        if (patchResult.isSupported) {
            return patchResult.result as Boolean
        }
        var targetWrapper = target
        val factory = bridgeContext?.a(ContextProviderFactory::class.java)
        val viewHash = getViewHash(factory)
        val checker = factory?.provideInstance(BulletSessionChecker::class.java)
        // the session checker may refuse closing for this view
        if (factory != null && checker != null && !checker.canClose(viewHash)) {
            return false
        }
        // When a popup for this container's session is dismissed, the close stops there with true;
        // otherwise activities are closed below.
        if (dismissPopup(factory)) {
            return true
        }
        when(BridgeContextUtils.BulletContainerUtils.getKitType(factory)) {
            KitType.WEB, KitType.LYNX -> {
                // An empty target falls back to defaultTarget. If that is also null or empty, no
                // named activity is finished.
                if (targetWrapper.isNullOrEmpty()) {
                    targetWrapper = defaultTarget
                }
                if (targetWrapper.isNullOrEmpty()) targetWrapper = null
                targetWrapper?.let {
                    BridgeContextUtils.BulletContainerUtils.findActivity(factory, it)?.finish()
                }
                (BridgeContextUtils.BulletContainerUtils.getContext(factory) as? Activity)?.apply {
                    if (!isFinishing) {
                        finish()
                        return true
                    }
                }

                EventBusWrapper.post(PageCloseEvent(PageCloseEvent.TYPE_NORMAL))
                return true
            }
            else -> {
                // Other kits finish only the activity found for the caller's original target, and
                // return false when none is found.
                val activity = BridgeContextUtils.BulletContainerUtils.findActivity(factory, target)
                if (activity != null) {
                    activity.finish()
                    return true
                }
                return false
            }
        }
    }

    /**
     * Identifies the view for the session checker. For Lynx it is the hash of the Bullet
     * container; for other kits it is the hash of the JS bridge's web view. It is 0 when either
     * one is missing.
     */
    private fun getViewHash(factory: ContextProviderFactory?): Int {
        val patchResult = PatchProxy.proxy(arrayOf(factory), this, changeQuickRedirect, false, 3729)
        if (patchResult.isSupported) {
            return patchResult.result as Int
        }
        return when(BridgeContextUtils.BulletContainerUtils.getKitType(factory)) {
            KitType.LYNX -> BridgeContextUtils.BulletContainerUtils.getBulletContainer(factory)?.hashCode() ?: 0
            else -> BridgeContextUtils.BulletContainerUtils.getJsBridge(factory)?.webView?.hashCode() ?: 0
        }
    }

    private fun dismissPopup(factory: ContextProviderFactory?): Boolean {
        val patchResult = PatchProxy.proxy(arrayOf(factory), this, changeQuickRedirect, false, 3728)
        if (patchResult.isSupported) {
            return patchResult.result as Boolean
        }
        val sessionId = BridgeContextUtils.BulletContainerUtils.getBulletContainer(factory)?.sessionId
        // Without a session id there is no popup to dismiss. False is also returned when no
        // IPopUpService is registered.
        if (sessionId.isNullOrEmpty()) return false
        val popUpService = ServiceCenter.instance().get(IPopUpService::class.java) ?: return false
        return popUpService.dismiss(sessionId)
    }

    override fun openSchema(ctx: BridgeMethodRegistry?, schema: String, extraParams: Map<String?, Any?>, context: Context?): Boolean {
        val patchResult =
            PatchProxy.proxy(arrayOf(ctx, schema, extraParams, context), this, changeQuickRedirect, false, 3726)
        if (patchResult.isSupported) return patchResult.result as Boolean

        // With no context nothing opens and false is returned; otherwise true is returned once the
        // host call returns.
        if (context == null) {
            return false
        }

        // The cast assumes the registered ILsCrossPlatformDepend also implements
        // CrmPermissionService; if it does not, a ClassCastException is thrown.
        val crossPlatformDepend = ServiceManager.get()
            .getService(ILsCrossPlatformDepend::class.java)
        (crossPlatformDepend as CrmPermissionService).openSchema(
            context,
            schema,
            SlardarCategoryUtils.toJson(extraParams)
        )

        return true
    }
}
