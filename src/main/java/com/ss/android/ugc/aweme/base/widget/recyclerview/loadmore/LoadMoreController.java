/*
 * Appends one footer entry to the end of a shared item list and tells the adapter about it.
 * appendFooter goes ahead only when load-more is enabled, the list is non-empty and the footer is
 * not already present. It then resets the adapter's state before insertFooterAndNotify adds the
 * footer and reports its index. The footer object is fetched from the adapter once and cached, so
 * every later check compares against that same object.
 */
package com.ss.android.ugc.aweme.base.widget.recyclerview.loadmore;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.ugc.aweme.base.mvvm.ListSubscriptions;

import java.util.List;

// 底部加载更多控制
public class LoadMoreController {

    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean loadMoreEnabled;
    private LoadMoreAdapter adapter;
    /**
     * Filled by getFooter on first use, so the contains check and the later add both see the same
     * object.
     */
    private ListSubscriptions footerItem;
    private List<ListSubscriptions> items;

    public void appendFooter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25839).isSupported) {
            return;
        }
        if (!loadMoreEnabled) {
            return;
        }
        if (getItems().isEmpty()) {
            return;
        }
        // Keeps the footer single. List.contains compares by equals against the cached footer, so
        // repeated calls add nothing.
        if (getItems().contains(getFooter())) {
            return;
        }
        // State is reset before the insert, so the adapter's afterFooterInserted hook runs on
        // fresh state.
        adapter.resetState();
        insertFooterAndNotify();

    }

    private void insertFooterAndNotify() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25835).isSupported) {
            return;
        }
        adapter.notifyItemInserted(addFooter());
        adapter.afterFooterInserted();
    }

    private ListSubscriptions getFooter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25838);
        if (result.isSupported) {
            return (ListSubscriptions) result.result;
        }
        if (footerItem == null) {
            footerItem = adapter.getFooterItem();
        }
        return footerItem;
    }

    private List<ListSubscriptions> getItems() {
        return items;
    }

    private int addFooter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25840);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        getItems().add(getFooter());
        // Index of the appended footer. For example, a list of 5 rows grows to 6, and 5 is passed
        // to notifyItemInserted.
        return getItems().size() - 1;
    }

}
