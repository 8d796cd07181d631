/*
 * Implements the assistant service by driving the FloatingViewManager singleton. Plain attach and
 * detach show or remove the floating view, while the bullet-page variants first check
 * shouldShowAssistant. Those variants then call whichever ILsAssistantService ServiceManager
 * returns, not necessarily this instance. Bullet-page attach also shows a one-time guide dialog to
 * life-partner accounts and records that in KevaStorage. The blacklist, red-dot and feedback
 * methods forward to the manager, and the queries answer false when getInstance returns null.
 */
package com.bytedance.lifeservice.crm.assistant_impl.service

import android.app.Activity
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.account_api.IAccountService
import com.bytedance.lifeservice.crm.assistant_api.callback.AssistantStateListener
import com.bytedance.lifeservice.crm.assistant_api.depend.ILsAssistantDepend
import com.bytedance.lifeservice.crm.assistant_api.service.ILsAssistantService
import com.bytedance.lifeservice.crm.assistant_impl.FloatingViewManager
import com.bytedance.lifeservice.crm.assistant_impl.constants.AssistantUrlConstants
import com.bytedance.lifeservice.crm.model.feedback.FeedbackInfoModel
import com.bytedance.lifeservice.crm.uikit.dialog.AssistantGuideDialog
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.store.KevaStorage
import com.ss.android.ugc.aweme.framework.services.ServiceManager

class LsAssistantServiceImpl : ILsAssistantService {

    /**
     * KevaStorage key of the once-only guide dialog flag; renaming it makes the dialog show again
     * for users who already saw it.
     */
    private val HAS_SHOW_ASSISTANT_GUIDE_DIALOG = "hasShowAssistantGuideDialog"

    companion object {
        const val TAG = "LsAssistantServiceImpl"
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun attachAssistant(
        pageName: String?,
        activity: Activity,
        parentViewLeft: Float?,
        parentViewTop: Float?
    ) {
        val patchProxyResult =
            PatchProxy.proxy(
                arrayOf<Any?>(pageName, activity, parentViewLeft, parentViewTop),
                this,
                changeQuickRedirect,
                false,
                1966
            )
        if (patchProxyResult.isSupported) return
        LsLog.info("LsAssistantServiceImpl", "attachAssistant")
        // showAt runs before attachTo on the same manager; if getInstance or showAt returns null,
        // nothing is attached.
        FloatingViewManager.getInstance()?.showAt(pageName, parentViewLeft, parentViewTop)
            ?.attachTo(pageName, activity)
    }

    override fun detachAssistant(pageName: String?, activity: Activity) {
        val patchProxyResult =
            PatchProxy.proxy(
                arrayOf<Any?>(pageName, activity),
                this,
                changeQuickRedirect,
                false,
                1965
            )
        if (patchProxyResult.isSupported) return
        FloatingViewManager.getInstance()?.detachFromActivity(pageName, activity)
    }

    /**
     * @description: 是否展示助手
     *
     * @param: pageName 页面名称
     */
    private fun shouldShowAssistant(pageName: String?): Boolean {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf<Any?>(pageName), this, changeQuickRedirect, false, 1968)
        if (patchProxyResult.isSupported) return patchProxyResult.result as Boolean

        pageName ?: return false

        // The outcome is decided as follows. A null page gives false. A life partner with
        // agentType 2 gives false. A life partner whose page is in pageNameBlacklist gives false,
        // and any other life partner gives true. Other accounts get false only while in the
        // feedback activity. Example: a partner with another agentType on a page missing from the
        // blacklist gets true.
        val lsAssistantDepend = ServiceManager.get().getService(ILsAssistantDepend::class.java)

        //合作伙伴账号：只要页面不在黑名单里，就可以直接展示
        if (lsAssistantDepend?.isLifePartner() == true) {

            // Because the blacklist check below compares against true, a missing depend service,
            // config or list counts as not blacklisted, and the assistant is shown.
            val accountService = ServiceManager.get().getService(IAccountService::class.java)
            val agentType =
                AssistantUrlConstants.INSTANCE.getAgentType(accountService?.accountRelationCache)
            //agentType 为 2 的账号不需要展示小助手
            if (agentType == 2) return false

            //如果在配置的 pageName 黑名单中，则 attach 的时候不展示
            return ServiceManager.get().getService(ILsAssistantDepend::class.java)
                ?.getAssistantConfigList()?.pageNameBlacklist?.contains(pageName) != true
        } else {

            // 意见反馈页不展示，其他页面均展示
            if (ServiceManager.get().getService(ILsAssistantDepend::class.java)?.isInFeedbackActivity() == true) {
                // When the depend service is missing, the comparison above is false and
                // non-partners fall through to true.
                return false
            }

        }

        return true
    }

    override fun attachBulletPageAssistant(activity: Activity, pageName: String?) {
        val patchProxyResult =
            PatchProxy.proxy(
                arrayOf<Any?>(activity, pageName),
                this,
                changeQuickRedirect,
                false,
                1974
            )
        if (patchProxyResult.isSupported) return

        pageName ?: return
        // A passing page gets the floating view at 0F, 0F through the registered service. A
        // failing page returns before the guide dialog, so the dialog never appears where the
        // assistant is hidden.
        if (shouldShowAssistant(pageName)) {
            //助手浮窗
            ServiceManager.get().getService(ILsAssistantService::class.java)
                ?.attachAssistant(pageName, activity, 0F, 0F)
        } else {
            return
        }

        //助手引导弹窗
        val hasShowAssistantGuideDialog =
            KevaStorage.getBoolean(HAS_SHOW_ASSISTANT_GUIDE_DIALOG, false)
        // The flag is written only after the dialog is shown to a life partner, so non-partners
        // never set it.
        if (!hasShowAssistantGuideDialog) {
            val dependService = ServiceManager.get().getService(ILsAssistantDepend::class.java)
            if (dependService?.isLifePartner() == true) {
                // show() runs before the flag is stored, so if show throws, the flag stays false
                // and the dialog is tried again on a later attach.
                AssistantGuideDialog.create(activity, 58).show()
                KevaStorage.putValue(HAS_SHOW_ASSISTANT_GUIDE_DIALOG, true)
            }
        }
    }

    override fun detachBulletPageAssistant(activity: Activity, pageName: String?) {
        val patchProxyResult =
            PatchProxy.proxy(
                arrayOf<Any?>(activity, pageName),
                this,
                changeQuickRedirect,
                false,
                1972
            )
        if (patchProxyResult.isSupported) return

        pageName ?: return
        // The check reads account and config state at detach time, not at attach time.
        if (shouldShowAssistant(pageName)) {
            ServiceManager.get().getService(ILsAssistantService::class.java)
                ?.detachAssistant(pageName, activity)
        }
    }

    override fun updateAssistantBlackList(listener: AssistantStateListener?) {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf<Any?>(listener), this, changeQuickRedirect, false, 1967)
        if (patchProxyResult.isSupported) return
        LsLog.info("LsAssistantServiceImpl", "updateAssistantBlackList")
        // Nothing is fetched here; the listener is only handed to the manager.
        FloatingViewManager.getInstance()?.setListener(listener)
    }

    override fun needAssistantBlackList(): Boolean {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 1969)
        if (patchProxyResult.isSupported) return patchProxyResult.result as Boolean
        // Reports whether the floating view is visible, and false when there is no manager.
        return FloatingViewManager.getInstance()?.isFloatingVisible() ?: false
    }

    override fun updateRedDot(needRed: Boolean) {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf<Any?>((if (needRed) 1 else 0).toByte()), this, changeQuickRedirect, false, 1973)
        if (patchProxyResult.isSupported) return
        // needRed is passed straight to setFloatingEnabled.
        FloatingViewManager.getInstance()?.setFloatingEnabled(needRed)
    }

    override fun updateFeedbackInfo(
        callback: (FeedbackInfoModel?) -> Unit,
        isInputBoxShow: Boolean,
        source: String?
    ) {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf<Any?>(callback, (if (isInputBoxShow) 1 else 0).toByte(), source), this, changeQuickRedirect, false, 1971)
        if (patchProxyResult.isSupported) return
        // loadGuide decides whether and when callback runs; without a manager it is never called.
        FloatingViewManager.getInstance()?.loadGuide(callback, isInputBoxShow, source)
    }

    override fun needFeedbackInfo(): Boolean {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 1970)
        if (patchProxyResult.isSupported) return patchProxyResult.result as Boolean
        // Reflects the manager's isReady, and false when there is no manager.
        return FloatingViewManager.getInstance()?.isReady() ?: false
    }
}
