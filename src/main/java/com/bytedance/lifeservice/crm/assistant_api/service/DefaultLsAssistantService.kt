/*
 * Supplies an ILsAssistantService that does nothing on its own. The attach, detach and feedback
 * methods pass their arguments to PatchProxy.proxy and then return, whether or not the result is
 * supported. The blacklist and red-dot updates have empty bodies, and both need-queries answer
 * false. Apart from the shared changeQuickRedirect field no state is kept, so calls may come in
 * any order.
 */
package com.bytedance.lifeservice.crm.assistant_api.service

import android.app.Activity
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.assistant_api.callback.AssistantStateListener
import com.bytedance.lifeservice.crm.model.feedback.FeedbackInfoModel

class DefaultLsAssistantService : ILsAssistantService {

    companion object {
        /**
         * Every method passes this as the redirect argument to PatchProxy.proxy; it starts null
         * and nothing in this class assigns it.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun attachAssistant(
        pageName: String?,
        activity: Activity,
        parentViewLeft: Float?,
        parentViewTop: Float?
    ) {
        // The array lists the arguments in parameter order; nothing follows the isSupported check,
        // so the method has no effect of its own either way.
        val patchProxyResult =
            PatchProxy.proxy(
                arrayOf<Any?>(pageName, activity, parentViewLeft, parentViewTop),
                this,
                changeQuickRedirect,
                false,
                1886
            )
        if (patchProxyResult.isSupported) return
    }

    override fun detachAssistant(pageName: String?, activity: Activity) {
        val patchProxyResult =
            PatchProxy.proxy(
                arrayOf<Any?>(pageName, activity),
                this,
                changeQuickRedirect,
                false,
                1885
            )
        if (patchProxyResult.isSupported) return
    }

    override fun attachBulletPageAssistant(activity: Activity, pageName: String?) {
        val patchProxyResult =
            PatchProxy.proxy(
                arrayOf<Any?>(activity, pageName),
                this,
                changeQuickRedirect,
                false,
                1889
            )
        if (patchProxyResult.isSupported) return
    }

    override fun detachBulletPageAssistant(activity: Activity, pageName: String?) {
        val patchProxyResult =
            PatchProxy.proxy(
                arrayOf<Any?>(activity, pageName),
                this,
                changeQuickRedirect,
                false,
                1888
            )
        if (patchProxyResult.isSupported) return
    }

    override fun updateAssistantBlackList(listener: AssistantStateListener?) {
        //兜底未实现
    }

    /**
     * Always false, so a caller asking whether the blacklist is needed gets no from this class.
     */
    override fun needAssistantBlackList(): Boolean {
        //兜底
        return false
    }

    override fun updateRedDot(needRed: Boolean) {
        //兜底未实现
    }

    override fun updateFeedbackInfo(
        callback: (FeedbackInfoModel?) -> Unit,
        isInputBoxShow: Boolean,
        source: String?
    ) {
        // The Boolean is passed as a Byte, 1 for true and 0 for false; callback is never invoked
        // here, so a caller waiting on it gets no result.
        val patchProxyResult =
            PatchProxy.proxy(
                arrayOf<Any?>(callback, (if (isInputBoxShow) 1 else 0).toByte(), source),
                this,
                changeQuickRedirect,
                false,
                1887
            )
        if (patchProxyResult.isSupported) return
    }

    override fun needFeedbackInfo(): Boolean {
        //兜底
        return false
    }

}
