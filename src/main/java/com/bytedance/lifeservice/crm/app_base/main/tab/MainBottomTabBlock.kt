/*
 * Connects the main screen's dynamic bottom tab bar to a page manager and to a full-screen
 * error/retry state. On create, it finds the tab bar block in the activity, builds the error view,
 * registers load listeners and then creates and binds a TabPageManager. The load listeners move a
 * ViewSwitcher between content (child 0) and error (child 1). A new intent without a "tab" query
 * parameter, or an IntegerHolder event on the event bus, releases the pages and reloads the tabs.
 * On destroy, the manager, tab listener and event bus registration are released.
 */
package com.bytedance.lifeservice.crm.app_base.main.tab

import android.content.Intent
import android.widget.ViewSwitcher
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.android.ktx.coroutines.withBackground
import com.bytedance.android.ktx.coroutines.withMain
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.bytedance.lifeservice.crm.account_api.IAccountService
import com.bytedance.lifeservice.crm.app_base.R
import com.bytedance.lifeservice.crm.app_base.main.my.MyPageDrawerBlock
import com.bytedance.lifeservice.crm.event.EmptyEvent
import com.bytedance.lifeservice.crm.tab_bar.DynamicTabBarBlock
import com.bytedance.lifeservice.crm.tab_bar.IntegerHolder
import com.bytedance.lifeservice.crm.tab_bar.model.item.AbstractTabItem
import com.bytedance.lifeservice.crm.timing.LaunchTimer
import com.bytedance.lifeservice.crm.uikit.LsActivity
import com.bytedance.lifeservice.crm.uikit.state.ErrorStateView
import com.bytedance.lifeservice.crm.uikit.block.BaseBlock
import com.bytedance.lifeservice.crm.uikit.block.BlockManager
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import com.ss.android.ugc.aweme.utils.EventBusWrapper
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainBottomTabBlock(val activity: LsActivity) : BaseBlock() {
    private val viewSwitcher by lazy(LazyThreadSafetyMode.NONE) {
        activity.findViewById<ViewSwitcher>(R.id.view_switcher)!!
    }

    private val statusView by lazy(LazyThreadSafetyMode.NONE) {
        activity.findViewById<DmtStatusView>(R.id.status_view)!!
    }

    /**
     * Becomes true after the first successful tab update, and is never reset here; after that,
     * load failures no longer bring up the error screen.
     */
    private var loaded = false

    private var tabBarBlock: DynamicTabBarBlock? = null

    private val mAccountService by lazy {
        ServiceManager.get().getService(IAccountService::class.java)
    }

    private var tabController: TabPageManager? = null

    private val tabChangeListener = object : DynamicTabBarBlock.TabChangeListener {
        override fun onTabChanged(oldTab: AbstractTabItem?, newTab: AbstractTabItem?) {
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        initTabBar()
        EventBusWrapper.register(this)
    }

    private fun initTabBar() {
        // May be null when the activity has no DynamicTabBarBlock; every later use is null-safe,
        // so the tab, load and refresh steps then do nothing.
        tabBarBlock = BlockManager.getBlockFromActivity(activity, DynamicTabBarBlock::class.java)
        tabBarBlock?.registerOnTabChangeListener(tabChangeListener)
        buildStatusView()
        setupTabBarBlock()
        initTabController()
    }

    private fun initTabController() {
        tabController = TabPageManager(activity, tabBarBlock)
        tabController?.bindTabListener()
    }


    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        tabController?.destroy()
        tabBarBlock?.unRegisterOnTabChangeListener(tabChangeListener)
        EventBusWrapper.unregister(this)
    }

    fun handleBack(): Boolean {
        // When a page is current and the selected tab is not the first (index 0), back reloads the
        // current tab and is consumed; otherwise false lets the caller handle back.
        if (TabSwitcher.currentPage != null && TabSwitcher.currentTabIndex != 0) {
            tabBarBlock?.reloadCurrentTab()
            return true
        }
        return false
    }

    private fun setupTabBarBlock() {
        var isRetrying = false
        var errorShown = false

        // Shows the error child and binds the error view's refresh button to the given retry
        // action, replacing the listener set in buildStatusView.
        val onStatusViewError: (func: () -> Unit) -> Unit = { func ->
            viewSwitcher.displayedChild = 1
            statusView.showError()

            statusView.getStatusView(2)?.let {
                (it as? ErrorStateView)?.let {
                    it.btnRefresh?.setOnClickListener {
                        func()
                    }
                }
            }
        }

        tabBarBlock?.registerOnLoadListener(object : DynamicTabBarBlock.LoadListener {

            // Only failures before the first successful load switch to the error screen, with the
            // refresh button retrying loadTabs.
            override fun onLoadFailed() {
                if (!loaded) {
                    isRetrying = true
                    onStatusViewError {
                        tabBarBlock?.loadTabs()
                    }
                }
            }

            override fun onTabsUpdated(tabs: List<AbstractTabItem>, isEmpty: Boolean) {
                isRetrying = false
                // Returns to content unless errorShown is set.
                if (!errorShown) {
                    viewSwitcher.displayedChild = 0
                }
                loaded = true
            }
        })
    }

    private fun buildStatusView() {
        // The ErrorStateView is constructed inside withBackground, while its configuration and
        // installation into statusView run inside withMain.
        activity.lifecycleScope.launch {
            withBackground {
                val errorView = ErrorStateView(activity)
                withMain {
                    errorView.run {
                        // This branch is taken only when the service exists and reports logged
                        // out; a null service falls into the else branch and shows the top
                        // container.
                        if (mAccountService?.isLogin() == false) {
                            topContainer?.isVisible = false
                        } else {
                            topContainer?.isVisible = true
                            ivMine?.setOnClickListener {
                                val block = BlockManager.getBlockFromActivity(activity, MyPageDrawerBlock::class.java)
                                block?.openDrawer("home_page_avatar")
                            }
                            btnRefresh?.setOnClickListener {
                                tabBarBlock?.loadTabs()
                            }
                        }
                    }
                    statusView.setBuilder(DmtStatusView.Builder.create(activity).setMode(0).setErrorView(errorView))
                }
            }
        }

        // This is a second load listener besides the one in setupTabBarBlock, so each tab update
        // sets child 0 here regardless of errorShown.
        tabBarBlock?.registerOnLoadListener(object : DynamicTabBarBlock.LoadListener {

            override fun onTabsUpdated(tabs: List<AbstractTabItem>, isEmpty: Boolean) {
                viewSwitcher.displayedChild = 0
            }
        })
    }

    override fun onNewIntent(intent: Intent?) {
        // For example, a data URI with ?tab=x is passed to the tab bar and skips the refresh; a
        // null intent, no data or no tab parameter causes a full refresh.
        val tab = intent?.data?.getQueryParameter("tab")
        if (tab != null) {
            tabBarBlock?.onReceiveIntent(false, intent)
            return
        }
        refreshTabs()
    }

    /**
     * Runs on the main thread because it touches pages and the tab bar through refreshTabs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabBarRefreshEvent(event: IntegerHolder) {
        refreshTabs()
    }

    /**
     * Existing pages are released and the selection is reset before the tabs are refreshed and
     * loaded again.
     */
    private fun refreshTabs() {
        tabController?.releasePages()
        tabBarBlock?.resetSelectedTab()
        tabBarBlock?.refreshTabs()
        tabBarBlock?.loadTabs()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomePageFmpResultEvent(event: EmptyEvent) {
        // Records the current wall-clock time in LaunchTimer whenever an EmptyEvent is posted.
        LaunchTimer.INSTANCE.setLastTime(System.currentTimeMillis())
    }

    companion object
}
