/*
 * Attaches and detaches the assistant from ILsAssistantService as the host activity resumes,
 * pauses and switches tabs, identifying each page by a bid string. The current page path is held
 * in currentUrl. It is first read in onCreate from the url or surl query of the launching URL,
 * then replaced on each tab change. pageSchemaMap can substitute a different bid for a path,
 * recorded from BulletUrlUpdateEvent, and every attach or detach uses the mapped value or else the
 * path itself. Tab and EventBus callbacks only start after onCreate registers them, and onDestroy
 * removes both registrations.
 */
package com.bytedance.lifeservice.crm.app_base.main

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.ies.bullet.service.base.utils.removeQuery
import com.bytedance.lifeservice.crm.assistant_api.api.AssistantSwitch
import com.bytedance.lifeservice.crm.assistant_api.callback.AssistantStateListener
import com.bytedance.lifeservice.crm.assistant_api.model.FeedbackInfoUpdateEvent
import com.bytedance.lifeservice.crm.assistant_api.service.ILsAssistantService
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.event.BulletUrlUpdateEvent
import com.bytedance.lifeservice.crm.tab_bar.DynamicTabBarBlock
import com.bytedance.lifeservice.crm.tab_bar.model.item.AbstractTabItem
import com.bytedance.lifeservice.crm.uikit.LsActivity
import com.bytedance.lifeservice.crm.uikit.block.BaseBlock
import com.bytedance.lifeservice.crm.uikit.block.BlockManager
import com.bytedance.lifeservice.crm.utils.DefaultPathUtils
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import com.ss.android.ugc.aweme.utils.EventBusWrapper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 页面内 智能助手的生命周期跟随 Bullet 管理。
 */
class AssistantBlock(val activity: LsActivity) : BaseBlock() {
    val tag = "AssistantBlock"

    /**
     * Set at the start of onResume and cleared after the detach in onPause. It gates the delayed
     * show callback and FeedbackInfoUpdateEvent handling.
     */
    private var resumed = false

    /**
     * Keys are page paths and values are the bids used in their place. Only BulletUrlUpdateEvent
     * writes it, so a path with no entry is its own bid.
     */
    private val pageSchemaMap = mutableMapOf<String, String>()

    private var currentUrl: String? = null

    private var tabBarBlock: DynamicTabBarBlock? = null

    private var tabChangeListener = object : DynamicTabBarBlock.TabChangeListener {
        override fun onTabChanged(oldTab: AbstractTabItem?, newTab: AbstractTabItem?) {
            LsLog.info(tag, "onTabChanged, oldTabSchema = ${oldTab?.tabId}, newTabSchema = ${newTab?.tabId}")
            if (oldTab == newTab) {
                LsLog.info(tag, "onTabChanged, oldTab == newTab")
                return
            }
            // The compared path comes from the url or surl query inside the tabId, not from the
            // tabId itself.
            val newPath = getPathWithoutQuery(newTab?.tabId ?: "")
            if (newPath.isNullOrEmpty()) {
                LsLog.info(tag, "onTabChanged, newPath is null")
                return
            }
            val oldPath = currentUrl
            // currentUrl is updated before the empty check. If the previous path was empty, the
            // new path is recorded but nothing is attached until the next change or resume.
            currentUrl = newPath
            if (oldPath.isNullOrEmpty()) {
                LsLog.info(tag, "onTabChanged, oldPath is null")
                return
            }
            // Both sides go through pageSchemaMap, so a bid replaced by BulletUrlUpdateEvent is
            // the one detached and attached.
            val oldBid = pageSchemaMap[oldPath] ?: oldPath
            val newBid = pageSchemaMap[newPath] ?: newPath
            switchAssistant(oldBid, newBid)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        tabBarBlock =
            BlockManager.getBlockFromActivity(activity as FragmentActivity, DynamicTabBarBlock::class.java)
        tabBarBlock?.registerOnTabChangeListener(tabChangeListener)

        // With no url extra, the home page URL is used. The stored path is its url or surl query
        // value, kept as is without the query stripping that tab changes apply.
        val url = activity.intent.getStringExtra("url") ?: MainPage.getHomePageUrl()
        val uri = Uri.parse(url)
        currentUrl = getTargetUrl(uri)
        EventBusWrapper.register(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        resumed = true

        // When the switch is on, the assistant attaches at once. Otherwise a listener goes to
        // updateAssistantBlackList, and its show callback attaches later.
        if (AssistantSwitch.enabled.get()) {
            val url = currentUrl
            val bid = pageSchemaMap[url] ?: url
            ServiceManager.get().getService(ILsAssistantService::class.java)
                ?.attachBulletPageAssistant(
                    activity,
                    bid
                )
        } else {
            val listener = object : AssistantStateListener {
                override fun show() {
                    // show can arrive after onPause, so resumed and a non-empty path are checked
                    // again.
                    if (resumed && !currentUrl.isNullOrEmpty()) {
                        val url = currentUrl
                        val bid = pageSchemaMap[url] ?: url
                        ServiceManager.get().getService(ILsAssistantService::class.java)
                            ?.attachBulletPageAssistant(
                                activity,
                                bid
                            )
                    }
                }

                override fun hide() {
                }

                override fun destroy() {
                }
            }
            ServiceManager.get().getService(ILsAssistantService::class.java)
                ?.updateAssistantBlackList(listener)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        val url = currentUrl
        // Resolves the bid the same way as onResume, so the detach matches the earlier attach.
        val bid = pageSchemaMap[url] ?: url
        ServiceManager.get().getService(ILsAssistantService::class.java)
            ?.detachBulletPageAssistant(
                activity,
                bid
            )
        resumed = false
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        tabBarBlock?.unRegisterOnTabChangeListener(tabChangeListener)
        EventBusWrapper.unregister(this)
    }

    private fun getTargetUrl(uri: Uri?): String {
        // An empty url value is returned as is here, while getPathWithoutQuery falls back to surl
        // in that case. A null uri gives an empty string.
        return uri?.getQueryParameter("url") ?: uri?.getQueryParameter("surl") ?: ""
    }

    private fun getPathWithoutQuery(tabId: String): String? {
        val uri = Uri.parse(tabId)
        var targetUrl = uri.getQueryParameter("url")

        if (targetUrl.isNullOrEmpty()) {
            targetUrl = uri.getQueryParameter("surl")
        }

        // A parse failure becomes null, which makes the method return null, and the tab change is
        // then ignored.
        val targetUri = runCatching {
            Uri.parse(targetUrl ?: "")
        }.getOrNull()

        return targetUri?.removeQuery()?.removeSuffix("/")
    }

    /**
     * 切换页面助手：先解绑旧页面，再绑定新页面
     */
    private fun switchAssistant(oldUrl: String?, newUrl: String?) {
        // If the service is absent, nothing happens. An empty old or new id skips only that half,
        // and passing the same id detaches and then reattaches that page.
        ServiceManager.get().getService(ILsAssistantService::class.java)?.let {
            if (!oldUrl.isNullOrEmpty()) {
                it.detachBulletPageAssistant(activity, oldUrl)
            }

            if (!newUrl.isNullOrEmpty()) {
                it.attachBulletPageAssistant(activity, newUrl)
            }
        }
    }

    /**
     * 如果有动态气泡
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FeedbackInfoUpdateEvent) {
        val model = event.feedbackInfoModel
        // Acts only while resumed, and detaches then reattaches the current bid.
        if (model != null && resumed) {
            LsLog.info(tag, "onEvent, feedbackInfoModel = $model")
            val currentBid = pageSchemaMap[currentUrl] ?: currentUrl
            switchAssistant(currentBid, currentBid)
        }
    }

    /**
     * 手动申请气泡
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BulletUrlUpdateEvent) {
        val newUrl = event.newUrl
        LsLog.info(tag, "onCustomerServiceBubbleUrlUpdateEvent, newUrl = $newUrl")
        // For example, with currentUrl p, no mapping and newUrl n: p is detached, the map becomes
        // p to n, and n is attached. Later lookups for p then resolve to n.
        if (DefaultPathUtils.isNotNullOrEmpty(newUrl) && DefaultPathUtils.isNotNullOrEmpty(
                currentUrl
            )
        ) {
            val oldBid = pageSchemaMap[currentUrl!!] ?: currentUrl!!
            pageSchemaMap[currentUrl!!] = newUrl!!
            switchAssistant(oldBid, newUrl)
        }
    }
}
