/*
 * Controls the life-partner assistant entry, deciding when its floating view is shown and which
 * URL it opens. setStateListener loads the page blacklist once before reporting visibility.
 * openAssistant asks the server for a per-path link and passes the built URL back through the
 * SchemeCallback. updateFeedbackInfo caches the fetched link and icon in a companion field that
 * every instance shares. The floating view is built lazily, once per strategy instance.
 */
package com.bytedance.lifeservice.crm.assistant_impl.strategy

import android.app.Activity
import com.bytedance.android.ktx.context.AppContexts
import com.bytedance.lifeservice.crm.assistant_api.api.AssistantApi
import com.bytedance.lifeservice.crm.assistant_api.callback.AssistantStateListener
import com.bytedance.lifeservice.crm.assistant_api.callback.SchemeCallback
import com.bytedance.lifeservice.crm.assistant_api.controller.AssistantController
import com.bytedance.lifeservice.crm.assistant_api.depend.ILsAssistantDepend
import com.bytedance.lifeservice.crm.assistant_api.floating.AssistantArrowLayout
import com.bytedance.lifeservice.crm.assistant_api.floating.BaseAssistantFloatingView
import com.bytedance.lifeservice.crm.assistant_api.model.LoginType
import com.bytedance.lifeservice.crm.assistant_impl.AssistantUrlHelper
import com.bytedance.lifeservice.crm.assistant_impl.constants.AssistantUrlConstants
import com.bytedance.lifeservice.crm.assistant_impl.ui.LifePartnerFloatingView
import com.bytedance.lifeservice.crm.dao.AssistantConfigDao
import com.bytedance.lifeservice.crm.model.feedback.BubblePageModel
import com.bytedance.lifeservice.crm.model.feedback.FeedbackInfoModel
import com.bytedance.lifeservice.crm.model.page.IconLinkConfig
import com.bytedance.lifeservice.crm.model.page.PageBlacklistConfig
import com.bytedance.lifeservice.crm.utils.framework.operate.OperateCallback
import com.bytedance.lifeservice.crm.utils.framework.operate.outcome.OperateResult
import com.bytedance.lifeservice.crm.utils.framework.operate.result.error.OperateError
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.services.apm.api.EnsureManager
import com.ss.android.ugc.aweme.framework.services.ServiceManager

class LifePartnerAssistantStrategy : AssistantController {

    val tag = "LifePartnerAssistantStrategy"

    /**
     * Built from the application context on the first getUi call; later calls return the same
     * view.
     */
    private val lazyUi = lazy {
        LifePartnerFloatingView(AppContexts.application)
    }

    companion object {
        /**
         * Shared by all instances and stays null until updateFeedbackInfo first succeeds; access
         * is not synchronized.
         */
        private var config: IconLinkConfig? = null

        fun getConfig() = config

        fun setConfig(config: IconLinkConfig?) {
            LifePartnerAssistantStrategy.config = config
        }
    }

    override fun getLoginType(): LoginType = LoginType.LIFE_PARTNER

    override fun setStateListener(stateListener: AssistantStateListener?) {
        // The blacklist is fetched only once; afterwards the listener is notified directly
        if (AssistantApi.blackListLoaded.get()) {
            stateListener?.show()
        } else {
            // The callbacks below run only after the request completes, so the listener gets no
            // call until then.
            AssistantApi.requestAssistantBlackList(object : OperateCallback<PageBlacklistConfig>() {
                override fun onSuccess(result: PageBlacklistConfig) {
                    stateListener?.show()
                    LsLog.info(tag, "get assistant blacklist succeed $result")
                }

                override fun handleResult(operateResult: OperateResult<PageBlacklistConfig>) {
                    // If the service or DAO lookup yields null, nothing is stored; otherwise the
                    // raw result is written as-is before any show or hide call.
                    ServiceManager.get().getService(ILsAssistantDepend::class.java)?.getDao(AssistantConfigDao::class.java)?.setData(operateResult.result)

                    // hide runs before super.handleResult, so any callback the superclass
                    // dispatches fires after the view was hidden.
                    stateListener?.hide()
                    super.handleResult(operateResult)
                }

                override fun onFail(error: OperateError) {
                    // A failed fetch destroys the entry rather than hiding it.
                    stateListener?.destroy()
                    LsLog.info(tag, "get assistant blacklist failed $error")
                }
            })
        }
    }

    override fun needFeedbackInfo(): Boolean = true

    override fun needBlackList(): Boolean = true

    /**
     * The path is ignored; every call returns the same lazily built view.
     */
    override fun getAssistantLink(path: String?): BaseAssistantFloatingView {
        return getUi()
    }

    override fun openAssistant(activity: Activity, path: String, callback: SchemeCallback?) {
        // Catches only exceptions thrown while issuing the request; in that case the callback
        // never receives a URL.
        try {
            AssistantApi.requestAssistantConfig(path, object : OperateCallback<IconLinkConfig>() {
                override fun onSuccess(result: IconLinkConfig) {
                    LsLog.info(tag, "requestAssistantConfig, onSuccess, link: ${result.link}")
                    var link = result.link
                    // A missing server link falls back to the feedback schema, so a successful
                    // response still yields a URL for the callback.
                    if (link == null) {
                        link = AssistantUrlConstants.INSTANCE.feedbackSchema
                    }
                    val url = AssistantUrlHelper.buildAssistantUrl(
                        link, path
                    )
                    callback?.onSchemeReceived(url)
                }

                override fun onFail(error: OperateError) {
                    LsLog.info(tag, "requestAssistantConfig, onFail, failInfo: ${error.errMsg}")
                    // On failure the feedback schema is used too, so the caller receives a URL on
                    // both paths, built with the same path.
                    val url = AssistantUrlHelper.buildAssistantUrl(
                        AssistantUrlConstants.INSTANCE.feedbackSchema, path
                    )
                    callback?.onSchemeReceived(url)
                }
            })
        } catch (e: Exception) {
            LsLog.error(tag, "e: $e")
            EnsureManager.ensureNotReachHere(e)
        }
    }

    override fun updateFeedbackInfo(callback: (FeedbackInfoModel) -> Unit, isFloat: Boolean, path: String?) {
        // Requests with an empty path, so the fetched config is not tied to the current page.
        AssistantApi.requestAssistantConfig("", object : OperateCallback<IconLinkConfig>() {
            override fun onSuccess(result: IconLinkConfig) {
                // Caches the config in the shared companion field before handing link and icon to
                // the caller.
                setConfig(result)
                callback.invoke(
                    FeedbackInfoModel(result.link, result.iconUrl)
                )
            }

            // On failure the callback is never invoked and any earlier cached config is kept.
            override fun onFail(error: OperateError) {}
        })
    }

    /**
     * This strategy supplies no bubble or bullet pages; both lookups return null and detaching
     * does nothing.
     */
    override fun getFeedbackConfig(path: String): BubblePageModel? {
        return null
    }

    override fun getBulletConfig(path: String): AssistantArrowLayout? {
        return null
    }

    override fun detachBulletPage(path: String) {}

    /**
     * Reports no assistant for any path.
     */
    override fun hasAssistant(path: String): Boolean {
        return false
    }

    private fun getUi() = lazyUi.value
}
