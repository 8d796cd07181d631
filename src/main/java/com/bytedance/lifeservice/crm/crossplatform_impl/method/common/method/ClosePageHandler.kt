/*
 * Closes the calling Web or Lynx page, or a page found by its container id, when a bridge call
 * asks for it, and reports the outcome through the callback. realHandle keeps the raw
 * "containerID" parameter in the containerId field only while the superclass call runs. handle
 * falls back to that field when reactId is empty. handle works in a fixed order: first the
 * optional session check, then any popup is dismissed, and last an activity is closed according to
 * the container's kit type.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method

import android.app.Activity
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.bullet.service.base.IPopUpService
import com.bytedance.ies.bullet.service.base.impl.ServiceCenter
import com.bytedance.ies.bullet.service.base.utils.KitType
import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.page.BulletPage
import com.bytedance.lifeservice.crm.crossplatform_impl.bullet.container.BulletSessionChecker
import com.bytedance.lifeservice.crm.crossplatform_impl.bullet.container.PageCloseEvent
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.BridgeContextUtils.BulletContainerUtils
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge.CloseMethod
import com.bytedance.lifeservice.crm.utils.a.ActivityStack2
import com.ss.android.ugc.aweme.utils.EventBusWrapper

/**
 * 描述：Lynx or H5 dymaic page close
 */

class ClosePageHandler : CloseMethod() {

    // 标识call bridge的Web/Lynx页面
    private var containerId: String? = null

    override fun realHandle(
        params: Map<String, Any?>,
        callback: IDLXBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        // When PatchProxy reports the call as supported, the method returns at once and the normal
        // close logic does not run.
        if(PatchProxy.proxy(arrayOf<Any?>(params, callback, type), this, quickRedirect, false, 3184).isSupported) {
            return
        }
        // A missing or non-string "containerID" leaves the field null.
        containerId = kotlin.runCatching { params["containerID"] as? String }.getOrNull()
        super.realHandle(params, callback, type)
        // The field is cleared so that a later request without "containerID" does not reuse the
        // previous page's id.
        containerId = null
    }

    override fun handle(
        params: CloseMethod.CloseParams,
        callback: CompletionBlock<CloseMethod.CloseResult>,
        type: XBridgePlatformType
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(params, callback, type),
                this,
                quickRedirect,
                false,
                3182
            ).isSupported
        ) {
            return
        }

        val containerHash = getContainerHash()
        val checker = contextProviderFactory?.provideInstance(BulletSessionChecker::class.java)
        // 如果外部设置了session checker，则校验失败后不执行页面关闭操作
        if (checker != null && !checker.isValidFor(containerHash)) {
            callback.onFailure(0)
            return
        }

        // When a popup of this container is dismissed, that alone counts as the close, and no
        // activity is finished.
        if (dismissPopup()) {
            callback.onSuccess(XBridgeUtils.createModel(CloseMethod.CloseResult::class.java))
            return
        }

        if (BulletContainerUtils.kitType(contextProviderFactory) == KitType.WEB ||
            BulletContainerUtils.kitType(contextProviderFactory) == KitType.LYNX
        ) {

            // For example, reactId "" with containerId "abc" gives "abc". When both are null or
            // empty, the result is null and the lookup is skipped.
            val targetContainerId = (params.reactId?.takeIf { it.isNotEmpty() } ?: containerId)?.takeIf { it.isNotEmpty() }
            if (targetContainerId != null) {
                val targetActivity = BulletContainerUtils.findActivity(contextProviderFactory, targetContainerId)
                // Finishing the target does not end the request: the current context is still
                // closed below.
                targetActivity?.finish()
            }

            val context = BulletContainerUtils.findContext(contextProviderFactory)
            val topActivity = ActivityStack2.getLiveTopActivity()

            // Branches are tried in order. An unfinished Activity context is finished. A
            // BulletPage context finishes the live top activity only if that activity is also a
            // BulletPage. Otherwise a CLOSE event is posted for listeners, and success is reported
            // in every branch.
            when {
                context is Activity && !context.isFinishing -> {
                    context.finish()
                }
                context is BulletPage && topActivity is BulletPage -> {
                    topActivity.finish()
                }
                else -> {
                    EventBusWrapper.post(PageCloseEvent(PageCloseEvent.CLOSE))
                }
            }
            callback.onSuccess(XBridgeUtils.createModel(CloseMethod.CloseResult::class.java))

        } else {
            // Other kits use reactId only, with no containerId fallback, and fail when no activity
            // matches it.
            val targetContainerId = params.reactId
            val targetActivity =
                BulletContainerUtils.findActivity(contextProviderFactory, targetContainerId)
            if (targetActivity != null) {
                targetActivity.finish()
                callback.onSuccess(
                    XBridgeUtils.createModel(CloseMethod.CloseResult::class.java)
                )
            } else {
                callback.onFailure(0, "the target activity doesn't exist")
            }
        }
    }

    /**
     * The hash identifies the calling container for BulletSessionChecker. Lynx uses the
     * container's hashCode, other kits use the JS bridge's web view, and 0 is returned when
     * neither is found.
     */
    private fun getContainerHash(): Int {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 3183)
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }
        return when (BulletContainerUtils.kitType(contextProviderFactory)) {
            KitType.LYNX -> {
                BulletContainerUtils.findContainer(contextProviderFactory)?.hashCode() ?: 0
            }
            else -> {
                BulletContainerUtils.findJsBridge(contextProviderFactory)?.webView?.hashCode() ?: 0
            }
        }
    }

    /**
     * The container's session id is the popup key. A null or empty id, or no IPopUpService,
     * returns false without dismissing anything.
     */
    private fun dismissPopup(): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 3185)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }

        val containerId = BulletContainerUtils.findContainer(contextProviderFactory)?.getSessionId()
        if (containerId.isNullOrEmpty()) {
            return false
        }

        return ServiceCenter.instance().get(IPopUpService::class.java)?.dismiss(containerId)
            ?: false
    }

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null

    }
}
