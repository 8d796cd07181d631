/*
 * Supplies the assistant behaviour for the BD login type, using the feedback info model held by
 * the ILsAssistantDepend service. Each page path is looked up in that model in two ways:
 * bubblePageList supplies the guide bubble's tip, key and click target, and refreshPageList marks
 * paths whose feedback info is refreshed when their bullet page detaches. The floating view and
 * the guide bubble are each built once on the application context and then reused. A caller
 * registers through observeLoginResult to hear, through pathEvent, when detachBulletPage's refresh
 * found a bubble config, and undoes that with release.
 */
package com.bytedance.lifeservice.crm.assistant_impl.strategy

import com.bytedance.lifeservice.crm.model.json.ParamsBuilder

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bytedance.android.ktx.context.AppContexts
import com.bytedance.lifeservice.crm.assistant_api.callback.AssistantStateListener
import com.bytedance.lifeservice.crm.assistant_api.callback.SchemeCallback
import com.bytedance.lifeservice.crm.assistant_api.controller.AssistantController
import com.bytedance.lifeservice.crm.assistant_api.controller.AssistantLifecycleObserver
import com.bytedance.lifeservice.crm.assistant_api.depend.ILsAssistantDepend
import com.bytedance.lifeservice.crm.assistant_api.floating.AssistantArrowLayout
import com.bytedance.lifeservice.crm.assistant_api.floating.BaseAssistantFloatingView
import com.bytedance.lifeservice.crm.assistant_api.model.LoginType
import com.bytedance.lifeservice.crm.assistant_impl.R
import com.bytedance.lifeservice.crm.assistant_impl.helper.SingleLiveEvent
import com.bytedance.lifeservice.crm.assistant_impl.ui.AssistantFloatingView
import com.bytedance.lifeservice.crm.assistant_impl.ui.GuideBubbleView
import com.bytedance.lifeservice.crm.model.CrmPermissionService
import com.bytedance.lifeservice.crm.model.feedback.BubblePageModel
import com.bytedance.lifeservice.crm.model.feedback.FeedbackInfoModel
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.ss.android.ugc.aweme.framework.services.ServiceManager

class BdAssistantStrategy : AssistantController, AssistantLifecycleObserver {
    private val logTag = "BDAssistantStrategy"
    /**
     * Carries a path from detachBulletPage to the observer set by observeLoginResult.
     */
    private val pathEvent = SingleLiveEvent<String>()
    /**
     * Built on first use and reused by every later call, so an icon set on it stays until it is
     * set again.
     */
    private val assistantViewLazy = lazy {
        AssistantFloatingView(AppContexts.application)
    }
    private fun requireAssistantView() = assistantViewLazy.value

    private val guideViewLazy = lazy {
        GuideBubbleView(AppContexts.application)
    }

    // true while a feedback info request started by fetchFeedbackInfo is in flight
    private var pending = false

    private fun requireGuideView() = guideViewLazy.value

    override fun getLoginType(): LoginType = LoginType.BD

    /**
     * Returns the first bubble page whose url equals path exactly, or null when the service, the
     * model or its bubble list is missing, or when nothing matches.
     */
    override fun getFeedbackConfig(path: String): BubblePageModel? {
        val appService = ServiceManager.get().getService(ILsAssistantDepend::class.java)
        val feedbackInfo = appService?.getFeedbackInfoModel()
        if (feedbackInfo != null) {
            val config = feedbackInfo.bubblePageList?.firstOrNull { it.url == path }
            return config
        }
        return null
    }

    /**
     * Returns a view only for a matching config with a non-empty tip. The one shared guide view is
     * reconfigured on each call, so a key from an earlier path stays in place when the new config
     * has none.
     */
    override fun getBulletConfig(path: String): AssistantArrowLayout? {
        val config = getFeedbackConfig(path)
        if (config != null && !config.tip.isNullOrEmpty()) {
            val tip = config.tip
            val guideView = requireGuideView()
            config.key?.let {
                guideView.setKey(it)
            }
            if (tip != null) {
                guideView.setGuideText(buildGuideText(tip))
            }
            val targetUrl = config.targetUrl
            // With no target url the listener is cleared, so a listener left from an earlier path
            // can't open a stale target.
            if (targetUrl != null && targetUrl.isNotEmpty()) {
                guideView.setOnClickListener {
                    // These params are built at click time, so is_in_refresh_page_list (1 or 0)
                    // and click_time reflect the model at the moment of the tap.
                    val params = ParamsBuilder()
                        .put("url", path)
                        .put("key", config.key)
                        .put("tip", config.tip)
                        .put("target_url", targetUrl)
                        .put("is_in_refresh_page_list", hasAssistant(path).toInt())
                        .put("click_time", System.currentTimeMillis())
                    // The click event is reported before the target scheme is opened, and each
                    // call fetches the service again.
                    ServiceManager.get().getService(ILsAssistantDepend::class.java)?.let {
                        (it as CrmPermissionService).onEvent("assistant_bubble_click", params)
                    }
                    ServiceManager.get().getService(ILsAssistantDepend::class.java)?.let {
                        (it as CrmPermissionService).openSchema(
                            AppContexts.application,
                            targetUrl
                        )
                    }
                }
            } else {
                guideView.setOnClickListener(null)
            }
            return guideView
        }
        return null
    }

    /**
     * A null url skips the fetch. In both cases the same floating view is returned, and the fetch
     * callback may set its icon later.
     */
    override fun getAssistantLink(url: String?): BaseAssistantFloatingView {
        //判断用户当前是否有符合白名单的域名
        if (url != null && !hasAssistant(url)) {
            fetchFeedbackInfo()
        }
        return requireAssistantView()
    }


    /**
     * The listener is not stored; it is told to show at once.
     */
    override fun setStateListener(listener: AssistantStateListener?) {
        listener?.show()
    }


    /**
     * release runs first, so only one owner's observers are attached to pathEvent at a time;
     * onReady then gets each path that detachBulletPage posts.
     */
    override fun observeLoginResult(owner: LifecycleOwner, onReady: Function1<String, Unit>) {
        release()
        pathObserver = Observer { path ->
            onReady(path)
        }
        pathOwner = owner
        pathEvent.observe(owner, pathObserver!!)
    }


    private var pathObserver: Observer<String>? = null
    private var pathOwner: LifecycleOwner? = null
    override fun release() {
        // SingleLiveEvent registers a wrapper, not pathObserver itself, so it is removed by its owner.
        pathOwner?.let {
            pathEvent.removeObservers(it)
        }
        pathObserver = null
        pathOwner = null
    }

    /**
     * activity is not used. The callback always gets the same fixed scheme, and path only goes to
     * the log.
     */
    override fun openAssistant(activity: Activity, path: String, callback: SchemeCallback?) {
        val url = "aweme://feedback"
        LsLog.info(logTag, "getAssistantUrl, path:${path}, schema:${url}")
        callback?.onSchemeReceived(url)
    }

    /**
     * Example: for "Go" the text covers 0..2 in white, and the appended ">>" at 2..4 is drawn as
     * the arrow image. If the drawable is missing, ">>" shows as plain text. Empty text yields an
     * empty string.
     */
    private fun buildGuideText(text: String): SpannedString {
        val builder = SpannableStringBuilder()
        if (text.isNotEmpty()) {
            builder.append(text)
            builder.setSpan(
                ForegroundColorSpan(Color.WHITE),
                0,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.append(">>")
            ResourcesCompat.getDrawable(
                AppContexts.application.resources, R.drawable.bd_assistant_guide_go_arrow, null
            )?.apply {
                // ImageSpan measures by these bounds, so the intrinsic size draws the arrow
                // unscaled.
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                builder.setSpan(
                    ImageSpan(this),
                    text.length,
                    text.length + 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return SpannedString(builder)
    }

    override fun needBlackList() = false

    override fun needFeedbackInfo() = true

    /**
     * Turns the refresh-list check into the 1 or 0 reported in the click event.
     */
    private fun Boolean.toInt() = if (this) 1 else 0

    /**
     * A cached model sets the icon at once, with no request. Otherwise the pending flag lets only
     * one refresh start at a time, and its callback sets the icon even when the result is null.
     */
    private fun fetchFeedbackInfo(){
        val model =  ServiceManager.get().getService(ILsAssistantDepend::class.java)?.getFeedbackInfoModel()
        if (model != null) {
            requireAssistantView().setIconUrl(model.icon)
            return
        }
        if (pending) return
        pending = true
        updateFeedbackInfo({
            pending = false
            requireAssistantView().setIconUrl(it?.icon)
        }, true, null)

    }

    override fun hasAssistant(path: String): Boolean {
        // Matches the path exactly, and is false when the service, the model or its
        // refreshPageList is null.
        return ServiceManager.get().getService(ILsAssistantDepend::class.java)?.getFeedbackInfoModel()?.refreshPageList?.contains(path)?: false
    }

    /**
     * Only paths in refreshPageList trigger a refresh for that url. pathEvent gets the path only
     * when the refreshed model still lists a bubble page for it, and the icon is updated either
     * way.
     */
    override fun detachBulletPage(path: String) {
        if (hasAssistant(path)) {
            updateFeedbackInfo({
                it?.bubblePageList?.firstOrNull{model -> model.url == path }?.apply {
                    pathEvent.postValue(path)
                }
                requireAssistantView().setIconUrl(it?.icon)
            }, refresh = true, url = path)
        }
    }

    override fun updateFeedbackInfo(
        callback: Function1<FeedbackInfoModel?, Unit>,
        refresh: Boolean,
        url: String?
    ) {
        // If the service is absent nothing happens and callback is never invoked.
        ServiceManager.get().getService(ILsAssistantDepend::class.java)?.updateFeedbackInfo(callback, refresh, url)
    }

}
