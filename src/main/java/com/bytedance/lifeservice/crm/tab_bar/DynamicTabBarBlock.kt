/*
 * Drives a home screen's bottom tab bar from a remote configuration. On creation it shows cached
 * tabs first, then requests fresh config off the main thread and rebuilds the tabs when it
 * arrives. applyTabs turns the config entry for the chosen biz view into tab item objects,
 * updateTabBarVisibility pushes that entry into the widget only when its hash differs, and
 * onReceiveIntent then picks a tab from the launch link. Widget selection callbacks update the
 * selected and previous fields and TabBarCache, and notify tab change listeners, while load
 * listeners hear about every rebuild or failure.
 */
package com.bytedance.lifeservice.crm.tab_bar

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.crash.Ensure
import com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetIOException
import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException
import com.bytedance.ies.ugc.appcontext.AppMonitor
import com.bytedance.lifeservice.crm.event.ChangeAccountKeys
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.event.NotificationEvent
import com.bytedance.lifeservice.crm.model.TextHolder
import com.bytedance.lifeservice.crm.tab_bar.a.LoadStatus
import com.bytedance.lifeservice.crm.tab_bar.a.PageStatus
import com.bytedance.lifeservice.crm.tab_bar.a.TabBarSelection
import com.bytedance.lifeservice.crm.tab_bar.a.TabReporter
import com.bytedance.lifeservice.crm.tab_bar.model.TabBarConfigEntity
import com.bytedance.lifeservice.crm.tab_bar.model.item.AbstractTabItem
import com.bytedance.lifeservice.crm.tab_bar.model.item.NamedTabItem
import com.bytedance.lifeservice.crm.tab_bar.model.message.MessageTabItem
import com.bytedance.lifeservice.crm.tab_bar.model.newopen.NewOpenTabItem
import com.bytedance.lifeservice.crm.uikit.block.BaseBlock
import com.bytedance.lifeservice.crm.utils.UriQueryUtils
import com.bytedance.lifeservice.crm.utils.disposeOnDestroy
import com.bytedance.lifeservice.crm.utils.ioToMainThread
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.ss.android.agilelogger.ALog
import com.ss.android.ugc.aweme.utils.EventBusWrapper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Lifecycle-bound block. Everything after event bus registration in onCreate runs only when the
 * owner is an AppCompatActivity, because the lateinit activity and widget are assigned there.
 */
class DynamicTabBarBlock : BaseBlock() {
    companion object {
        /**
         * Runs from the request's completion callback after a successful response, so later loads
         * report as "update" instead of "launch".
         */
        private fun onLoadFinished(block: DynamicTabBarBlock) {
            block.isFirstLoad = false
        }

        /**
         * Passes the elapsed time since the request started; for example, a start of 1000 and a
         * current time of 1350 give loadMs 350. The finish callback runs only after the response
         * has been applied.
         */
        private fun onTabsLoaded(
            time: Long,
            block: DynamicTabBarBlock,
            finish: (() -> Unit)?,
            config: TabBarConfigEntity
        ) {
            block.onTabsResponse(System.currentTimeMillis() - time, config)
            finish?.invoke()
        }

        /**
         * The error path clears isFirstLoad itself because the completion callback does not run
         * after an error. The error is classified first, so a failed first load still reports
         * "launch".
         */
        private fun onTabsFailed(block: DynamicTabBarBlock, targetBizViewId: String?, error: Throwable) {
            block.onTabsError(error, targetBizViewId)
            block.isFirstLoad = false
        }
    }

    /**
     * Both methods have empty defaults, so implementers override only what they need; hasChanged
     * is the result of updateTabBarVisibility.
     */
    interface LoadListener {
        fun onLoadFailed() {}
        fun onTabsUpdated(tabs: List<AbstractTabItem>, hasChanged: Boolean) {}
    }

    interface TabChangeListener {
        fun onTabChanged(old: AbstractTabItem?, new: AbstractTabItem?)
    }

    fun registerOnTabChangeListener(listener: TabChangeListener) {
        tabChangeListeners.add(listener)
    }

    fun unRegisterOnTabChangeListener(listener: TabChangeListener) {
        tabChangeListeners.remove(listener)
    }

    /**
     * Listeners are notified in registration order. A listener added twice is called twice, and
     * remove drops one occurrence.
     */
    private val tabChangeListeners = mutableListOf<TabChangeListener>()
    fun registerOnLoadListener(listener: LoadListener) {
        loadListeners.add(listener)
    }

    fun unregisterOnLoadListener(listener: LoadListener) {
        loadListeners.remove(listener)
    }

    private lateinit var activity: AppCompatActivity
    private lateinit var dynamicBottomTabBar: TabBarModuleWidget
    /**
     * selectedTabItem is the widget view at the selected position and selectedTab is the model
     * item at the same index of visibleTabs, so both lists must share one order.
     */
    var selectedTabItem: TabBarModuleWidget.TabItemView? = null
    var previousTabItem: TabBarModuleWidget.TabItemView? = null
    var selectedTab: AbstractTabItem? = null
    var previousTab: AbstractTabItem? = null
    private var homeTabBarLayout: View? = null
    /**
     * applyTabs clears and refills tabs and visibleTabs together with the same items.
     */
    val tabs: MutableList<AbstractTabItem> = mutableListOf()
    private val loadListeners = mutableListOf<LoadListener>()

    val visibleTabs: MutableList<AbstractTabItem> = mutableListOf()
    /**
     * Stays true until the first request completes or fails; getLoadType and the cold-launch flag
     * passed to onReceiveIntent depend on it.
     */
    private var isFirstLoad = true

    /**
     * Name of the default tab from the last applied config. It stays empty until a config reaches
     * its default index, and it is the fallback for every default selection.
     */
    var currentTabName: String = ""
        private set

    /**
     * Order matters: the selection callback must be installed before refreshTabs, because
     * refreshTabs can select a tab through onReceiveIntent. Cached tabs are shown synchronously
     * before the network request starts.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        EventBusWrapper.register(this)
        activity = owner as? AppCompatActivity ?: return
        dynamicBottomTabBar = activity.findViewById(R.id.btcv_homepage)!!
        homeTabBarLayout = activity.findViewById(R.id.home_tab_bar_layout)
        setupDynamicTab()
        refreshTabs()
        this.loadTabs()
        subscribeAppBackground()
    }

    private fun setupDynamicTab() {
        dynamicBottomTabBar.tag = "bottom_tab_container"

        // The previous values are copied before the new position is read, so listeners receive
        // both the old and the new tab.
        dynamicBottomTabBar.onTabSelect = { name, position, isManualClick, isRepeatClick, params ->
            previousTabItem = selectedTabItem
            previousTab = selectedTab
            selectedTabItem = dynamicBottomTabBar.tabList.getOrNull(position)
            selectedTab = visibleTabs.getOrNull(position)
            var oldCache = TabBarCache.getMemoryCache()
            if (oldCache?.tabName != selectedTab?.tabName) {
                // The old memory entry is moved to pending only when the tab name changes. For
                // example, with memory "home", selecting "message" sets pending to home and memory
                // to message, while reselecting "message" leaves pending unchanged.
                TabBarCache.setPendingCache(TabBarCache.getMemoryCache())
            }
            TabBarCache.setMemoryCache(selectedTab)
            LsLog.debug("DynamicTabBarObserver", "onTabSelected: name:${selectedTab?.tabName},pagename:${selectedTab?.tabLabel}, schema:${selectedTab?.tabId}")
            if (selectedTabItem == null || selectedTab == null) {
                // A bad position is only reported; the callback keeps running with null values.
                Ensure.ensureNotReachHere("error tab index:$position,tabList:${dynamicBottomTabBar.tabList}")
            }

            var vt = visibleTabs.firstOrNull { it.tabName == name }
            vt?.tabChangeCallback?.invoke(name, isManualClick, position, isRepeatClick, params)
            if (previousTab != selectedTab) {
                tabChangeListeners.forEach { it.onTabChanged(previousTab, selectedTab) }
            }
        }

        // Forwards a widget refresh to the matching tab's completion hook, if that tab exists.
        dynamicBottomTabBar.onRefreshListener = { name ->
            var vt = visibleTabs.firstOrNull { it.tabName == name }
            vt?.onComplete?.invoke()
        }
    }

    /**
     * Uses the entry whose bizViewId matches TabBarSelection, or else the first entry. With no
     * entries the count is 0, both lists stay empty and currentTabName keeps its old value.
     */
    private fun applyTabs(config: TabBarConfigEntity) {
        visibleTabs.clear()
        tabs.clear()

        val targetBizViewId = TabBarSelection.bizViewId
        val targetResponse = config.tabData?.find { it.bizViewId == targetBizViewId } ?: config.tabData?.firstOrNull()

        val tabCount = targetResponse?.data?.size ?: 0

        var defaultTabIndex = targetResponse?.defaultTabIndex ?: 0
        // Clamps the default index; with 3 tabs, an index of 5 or -1 becomes 0.
        if (defaultTabIndex >= tabCount || defaultTabIndex < 0) {
            defaultTabIndex = 0
        }

        for (i in 0 until tabCount) {
            // A null entry or key ends the method, keeping the tabs built so far.
            val tabData = targetResponse?.data?.get(i) ?: return
            val name = tabData.key ?: return
            val schema = tabData.tabBarData?.schema
            val pageName = tabData.tabBarData?.pageName
            val btm = tabData.tabBarData?.btm
            if (i == defaultTabIndex) {
                currentTabName = name
            }
            // "message" and "new_open" get their own item types, and every other key gets a
            // NamedTabItem.
            val tabItem = when {
                name == "message" -> {
                    MessageTabItem(activity, name, schema, pageName, dynamicBottomTabBar)
                }
                name == "new_open" -> {
                    NewOpenTabItem(activity, name, schema, pageName, dynamicBottomTabBar)
                }
                else -> {
                    NamedTabItem(activity, name, schema, pageName, dynamicBottomTabBar)
                }
            }
            tabItem.currentTab = btm
            visibleTabs.add(tabItem)
            tabs.add(tabItem)
        }
    }

    fun reloadCurrentTab() {
        // The false flag is passed to the widget's selectTab.
        dynamicBottomTabBar.selectTab(currentTabName, false)
    }

    /**
     * Clearing the selection stops updateTabBarVisibility from restoring it, and makes a later
     * non-cold onReceiveIntent fall back to the default tab.
     */
    fun resetSelectedTab() {
        selectedTabItem = null
        dynamicBottomTabBar.curTab = null
    }

    /**
     * Does nothing when no cache exists. Otherwise it treats the intent as a cold launch, so with
     * no tab parameter the default tab is selected.
     */
    fun refreshTabs() {
        val cache = TabBarCache.loadCache()
        if (cache != null) {
            applyTabs(cache)
            val validChanged = updateTabBarVisibility(cache)
            loadListeners.forEach { fn ->
                fn.onTabsUpdated(visibleTabs, validChanged)
            }
            onReceiveIntent(true, activity.intent)
        }
    }

    /**
     * The finish callback runs only on success.
     */
    fun loadTabs(finish: (() -> Unit)? = null) {
        requestTabs(finish)
    }

    private fun consumeFlag(b: Boolean) {
        if (b) {

        }
    }

    /**
     * The subscription is disposed together with the activity.
     */
    private fun subscribeAppBackground() {
        AppMonitor.getAppEnterBackgroundOb().subscribe { b ->
            consumeFlag(b)
        }.disposeOnDestroy(activity)
    }

    private fun requestTabs(finish: (() -> Unit)?) {
        val startTime = System.currentTimeMillis()
        // The biz view id is captured at request time so the error handler can tell whether the
        // selection changed while the request was pending.
        val targetBizViewId = TabBarSelection.bizViewId
        val task = TabBarRequester.getTabBarConfig()
            .ioToMainThread()
            .subscribe(
                {
                    onTabsLoaded(startTime, this, finish, it)
                },
                {
                    onTabsFailed(this, targetBizViewId, it)
                },
                {
                    onLoadFinished(this)
                }
            )
        // Ties the request to the activity's lifetime, so callbacks stop once it is destroyed.
        task.disposeOnDestroy(activity)
    }

    @SuppressLint("CheckResult")
    private fun onTabsResponse(loadMs: Long, config: TabBarConfigEntity) {
        applyTabs(config)
        val validChanged = updateTabBarVisibility(config)
        loadListeners.forEach { fn ->
            fn.onTabsUpdated(visibleTabs, validChanged)
        }

        this.onReceiveIntent(isFirstLoad, activity.intent)
        // Reselects by key only when the widget data was replaced and a selection already existed.
        if (validChanged && selectedTabItem != null) {
            //只有当显示的tab有重新设置的时候
            dynamicBottomTabBar.forceSelectTab(selectedTabItem?.key ?: "", false, null)
        }

        // The sidebar URL always comes from the first entry, not from the entry matched to the
        // selected biz view.
        val sideBarUrl = config.tabData?.firstOrNull()?.sidebar_url
        if (sideBarUrl != null) {
            //发送消息
            EventBusWrapper.post(UrlHolder(sideBarUrl))
        }
        val loadType = getLoadType()
        TabReporter.reportLoadStatus(LoadStatus.Success("", loadType, loadMs))
        TabReporter.reportPageStatus(PageStatus.Success("", loadType))
    }

    @SuppressLint("CheckResult")
    private fun onTabsError(error: Throwable, targetBizViewId: String?) {
        val msg = error.message ?: ""
        val loadType = getLoadType()
        if (error is NetworkNotAvailabeException) {
            TabReporter.reportLoadStatus(LoadStatus.NoNet(msg, loadType, duration = -1))
            TabReporter.reportPageStatus(PageStatus.Error(msg, loadType))
            loadListeners.forEach {
                it.onLoadFailed()
            }
        } else if (error is CronetIOException) {
            TabReporter.reportLoadStatus(LoadStatus.NetError(msg, loadType, mapOf("statusCode" to error.statusCode.toString()), duration = -1))
            TabReporter.reportPageStatus(PageStatus.Error(msg, loadType))
            loadListeners.forEach {
                it.onLoadFailed()
            }
        } else if (error is IllegalDataException) {
            // A data error is reported only if the biz view selection has not changed since the
            // request started; otherwise it is dropped silently.
            if (targetBizViewId == TabBarSelection.bizViewId) {
                TabReporter.reportLoadStatus(LoadStatus.DataError(msg, loadType, duration = -1))
                TabReporter.reportPageStatus(PageStatus.Error(msg, loadType))
                loadListeners.forEach {
                    it.onLoadFailed()
                }
            }
        } else if (error is IllegalUserException) {
            TabReporter.reportPageStatus(PageStatus.Empty(msg, loadType))
            loadListeners.forEach {
                it.onLoadFailed()
            }
        } else if (error is IllegalBizViewException) {
            TabReporter.reportPageStatus(PageStatus.Default(msg, loadType))
            //bizview打开失败，使用备份数据
            val defaultData = TabBarConfigEntity.loadDefault(activity)
            if (defaultData != null) {
                applyTabs(defaultData)
                val validChanged = updateTabBarVisibility(defaultData)
                loadListeners.forEach { fn ->
                    fn.onTabsUpdated(visibleTabs, validChanged)
                }
                this.onReceiveIntent(isFirstLoad, activity.intent)
            }
        } else {
            TabReporter.reportPageStatus(PageStatus.Error(msg, loadType))
            loadListeners.forEach {
                it.onLoadFailed()
            }
        }
    }

    private fun canSkipRefresh(): Boolean {
        return false
    }

    /**
     * Rebuilds the widget when the stored hash and the response hash differ or either is null. A
     * default config always uses the first entry; otherwise an exact bizViewId match is required,
     * and no match hides the bar without removing its layout space.
     */
    private fun updateTabBarVisibility(tabBarConfigEntity: TabBarConfigEntity): Boolean {
        val targetBizViewId = TabBarSelection.bizViewId
        val bizViews = tabBarConfigEntity.tabData
        var responseHash = bizViews?.firstOrNull { it.bizViewId == targetBizViewId }?.hashCode
        var currentHash = dynamicBottomTabBar.hashcode
        if (currentHash == null || responseHash == null || currentHash != responseHash) {
            val targetResponse = if (tabBarConfigEntity.isDefault()) {
                bizViews?.first()
            } else {
                bizViews?.find { it.bizViewId == targetBizViewId }
            }
            if (targetResponse != null) {
                dynamicBottomTabBar.visibility = View.VISIBLE
                dynamicBottomTabBar.updateData(targetResponse)
                // Restores the last selection only when updateData left the widget with no current
                // tab.
                if (selectedTabItem != null) {
                    if (dynamicBottomTabBar.curTab == null) {
                        //恢复上次选中的tab
                        dynamicBottomTabBar.selectTab(selectedTabItem?.key ?: "", false, null)
                    }
                }
            } else {
                dynamicBottomTabBar.visibility = View.INVISIBLE
            }
        }
        // Runs on every call, even when the data is unchanged.
        dynamicBottomTabBar.updateVisibility()
        //hash未变化时返回false
        return !(currentHash == responseHash && !canSkipRefresh())
    }

    private fun getLoadType(): String {
        return if (isFirstLoad) "launch" else "update"
    }

    /**
     * Reads "tab" and "category" from the intent's data URI. A cold launch with no tab, or a warm
     * one with nothing selected, selects the default tab and stops. Otherwise every visible tab
     * receives the tab parameter and decides for itself. Exceptions are reported, not rethrown.
     */
    fun onReceiveIntent(isColdLaunch: Boolean, newIntent: Intent?) {
        try {
            val tabParam = newIntent?.data?.getQueryParameter("tab")
            val category = newIntent?.data?.getQueryParameter("category")
            ALog.i("DynamicTabBarObserver", "onReceiveIntent,coldLaunch:$isColdLaunch,data:${newIntent?.data},tab:$tabParam")
            // "my" returns before any selection or category event.
            if (tabParam == "my") {
                return
            }
            val forceRefresh = UriQueryUtils.hasQueryFlag(newIntent?.data, "forceRefresh", false)
            // For a link like ?tab=message&goto_log_key=k the params become goto_log_key=k plus an
            // empty extra; a missing key yields an empty map, so extra is always set.
            var selectTabParams: MutableMap<String, String>? = getGotoLogParams(newIntent)
            if (selectTabParams == null) {
                selectTabParams = mutableMapOf()
            }
            selectTabParams["extra"] = newIntent?.data?.getQueryParameter("extra") ?: ""
            if (tabParam == null && isColdLaunch) {
                dynamicBottomTabBar.selectTab(currentTabName, false)
                return
            }
            if (!isColdLaunch && selectedTabItem?.key == null) {
                dynamicBottomTabBar.selectTab(currentTabName, false)
                return
            }
            if (tabParam != null) {
                visibleTabs.forEach { it.onTabEvent(tabParam, forceRefresh, selectTabParams) }
            }

            // The category event is posted independently of which tab was chosen.
            if (category != null) {
                val data = JSONObject().apply {
                    put("category", category)
                }
                EventBusWrapper.post(NotificationEvent("categorySelect", data))
            }
        } catch (t: Throwable) {
            Ensure.ensureNotReachHere(t, "onReceiveIntent error")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountChangedEvent(textHolder: TextHolder) {
        // Only the change-account key triggers a cache prefetch; other texts are ignored.
        if (textHolder.text == ChangeAccountKeys.instance.changeAccountKey) {
            //切换账号预加载缓存
            TabBarCache.prefetchCache()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabBarShowEvent(openBrowserConfig: OpenBrowserConfig) {
        // Shows or hides the whole tab bar layout; GONE also releases its space.
        if (openBrowserConfig.isVisible) {
            homeTabBarLayout?.visibility = View.VISIBLE

        } else {
            homeTabBarLayout?.visibility = View.GONE
        }

    }

    private fun getGotoLogParams(intent: Intent?): HashMap<String, String>? {
        val gotoLogKey = intent?.data?.getQueryParameter("goto_log_key")
        if (gotoLogKey != null) {
            return hashMapOf("goto_log_key" to gotoLogKey)
        }
        return null
    }

    /**
     * Clears the load listeners and event bus registration that onCreate set up.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        loadListeners.clear()
        EventBusWrapper.unregister(this)
    }
}
