/*
 * Lazily builds one HybridPage per tab and shows it when the tab bar reports a tab change.
 * bindTabListener must be called once the tab bar exists. Each time the tabs are loaded, it
 * installs a change callback and a completion callback on every tab. The change callback looks up
 * or recreates the cached page, records a first-click metric, hands the page to TabSwitcher and
 * queues a tabSelected event. destroy or releasePages releases the cached pages and empties the
 * cache.
 */
package com.bytedance.lifeservice.crm.app_base.main.tab

import com.bytedance.lifeservice.crm.model.json.ParamsBuilder

import com.bytedance.ies.xbridge.event.Event
import com.bytedance.ies.xbridge.event.EventCenter
import com.bytedance.lifeservice.crm.account_api.IAccountDepend
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.page.HybridPage
import com.bytedance.lifeservice.crm.tab_bar.DynamicTabBarBlock
import com.bytedance.lifeservice.crm.tab_bar.model.item.AbstractTabItem
import com.bytedance.lifeservice.crm.uikit.LsActivity
import com.bytedance.lifeservice.crm.uikit.base.PageProps
import com.ss.android.ugc.aweme.framework.services.ServiceManager

class TabPageManager(val activity: LsActivity, val tabBar: DynamicTabBarBlock?) {
    /**
     * Keyed by tabName; only the change callback below adds entries, and it replaces an entry when
     * the page's schema no longer equals the tab's tabId.
     */
    private var pages = mutableMapOf<String, HybridPage?>()

    fun bindTabListener() {
        // A null tabBar makes this a no-op; inside the listener tabBar is smart-cast because it is
        // a val.
        tabBar?.registerOnLoadListener(object : DynamicTabBarBlock.LoadListener {
            override fun onTabsUpdated(tabs: List<AbstractTabItem>, success: Boolean) {
                super.onTabsUpdated(tabs, success)
                // Callbacks are reassigned on every tabs update, whether or not it succeeded, so
                // the tabs from the latest update are the ones wired up.
                tabBar.tabs.forEach { tab ->
                    tab.tabChangeCallback = { path, isFirst, index, refresh, args ->
                        tab.tabId?.let { tabId ->
                            var page = pages[tab.tabName]
                            // A tab with a null tabId skips everything below, including showing
                            // its page. Example: if a reload changes a tab's tabId from schema A
                            // to B, the next change on that tab builds a new page for B under the
                            // same tabName.
                            if (page == null || page.pageProps.schema != tabId) { // 未创建或 schema 已变化
                                page = HybridPage.create(PageProps(tab.currentTab, tabId, tab.tabLabel ?: "", tab.tabName))
                                page.setPageUri(path)
                                pages[tab.tabName] = page
                            }

                            // Only on a first click is the page marked and the perf event sent;
                            // the two timestamps come from separate clock reads.
                            if (isFirst) { // 首次点击
                                page.markTabClicked()
                                ServiceManager.get().getService(IAccountDepend::class.java)?.onEvent("tab_click_perf", ParamsBuilder()
                                        .put("tab_session_id", page.sessionId)
                                        .put("timestamp", System.currentTimeMillis())
                                        .put("customTimestamp", System.currentTimeMillis())
                                        .put("is_prerender", if (page.isUsePreload()) 1 else 0)
                                        .put("tab_id", path)
                                        .put("tab_url", tabId))
                            }

                            // Called before the event is queued, so tabSelected is enqueued only
                            // after TabSwitcher has handled the switch.
                            TabSwitcher.showPage(activity, page, args, index)
                            EventCenter.enqueueEvent(Event("tabSelected", System.currentTimeMillis()).apply {
                                // Entries from args are added after the fixed keys, so they win on
                                // a clash. For example, args {"tab": "x"} with path "home" sends
                                // tab = x. A refresh value of true is reported as click, and false
                                // as route.
                                mapParams = mapOf(
                                        "tab" to (path ?: ""),
                                        /*是否是首次加载*/
                                        "is_first_show" to if (isFirst) 1 else 0,
                                        "tab_enter_method" to if (refresh) "click" else "route") + (args ?: emptyMap())
                            })
                            tab.onActiveChanged(false)
                        }
                    }

                    // Reloads this tab's cached page if one exists; before the first switch to the
                    // tab, it does nothing.
                    tab.onComplete = {
                        pages[tab.tabName]?.reload()
                    }
                }
            }
        })
    }

    fun destroy() {
        releasePages()
    }

    fun releasePages() {
        // Releases every non-null page, then clears the map so later tab changes build fresh
        // pages.
        pages.filterValues { it != null }.forEach {
            it.value?.release()
        }
        pages.clear()
    }
}
