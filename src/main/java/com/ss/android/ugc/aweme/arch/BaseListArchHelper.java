/*
 * Turns data events into calls on a list display. Refresh and load-more state events switch on
 * loading indicators. A list-data event reads an ArchStore from the data center and delivers
 * either refresh or load-more results. The key names come from the ListEventNames given at
 * construction, and both dataCenter and listDisplay must be set before list-data events arrive.
 */
package com.ss.android.ugc.aweme.arch;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.ugc.aweme.arch.widgets.base.DataCenter;
import com.ss.android.ugc.aweme.arch.widgets.base.DataEvent;

import java.util.List;

public class BaseListArchHelper<T> implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ListEventNames<T> eventNames;
    protected DataCenter dataCenter;
    protected ListDisplay<T> listDisplay;

    public BaseListArchHelper(ListEventNames<T> eventNames) {
        this.eventNames = eventNames;
    }

    @Override
    public void onChanged(Object o) {
        // Every observed value is cast to DataEvent, so an observed value of any other type throws
        // here.
        dispatchEvent((DataEvent) o);
    }


    public void dispatchEvent(DataEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 24015).isSupported) {
            return;
        }
        // Events are dropped while no display is attached; they are not queued for later.
        if (listDisplay == null || event == null || TextUtils.isEmpty(event.getName())) {
            return;
        }
        String eventName = event.getName();
        // Flag values are compared by reference against a boxed zero
        Integer zero = 0;
        if (TextUtils.equals(eventName, eventNames.getRefreshStateKey())) {
            if (event.getValue() != zero) {
                listDisplay.showRefreshing();
            }
        } else if (TextUtils.equals(eventName, eventNames.getLoadMoreStateKey())) {
            if (event.getValue() != zero) {
                listDisplay.showLoadingMore();
            }
        } else if (TextUtils.equals(eventName, eventNames.getListDataKey())) {
            // The payload is read from the data center under the same key, not taken from the
            // event's value. Action type 1 delivers refresh results, 2 delivers appended results,
            // and any other value is ignored.
            ArchStore archStore = dataCenter.getValue(eventNames.getListDataKey());
            int action_type = (Integer) archStore.get("action_type");
            if (action_type == 1) {
                List<T> list = (List<T>) archStore.get("list_data");
                listDisplay.onRefreshResult(list, parseFlag(archStore.get("list_hasmore")));
            } else if (action_type == 2) {
                List<T> list = (List<T>) archStore.get("list_data");
                listDisplay.onLoadMoreResult(list, parseFlag(archStore.get("list_hasmore")));
            }
        }
    }

    /**
     * Turns a has-more value into a boolean: Integer 1 gives true and Integer 2 gives false, a
     * Boolean passes through unchanged, and null or any other type gives false.
     */
    private boolean parseFlag(Object has_more) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{has_more}, this, changeQuickRedirect, false, 24016);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (has_more instanceof Integer) {
            return (int) has_more == 1;
        } else if (has_more instanceof Boolean) {
            return (boolean) has_more;
        }
        return false;
    }


    public interface ListEventNames<T> {
        String getListDataKey();

        String getRefreshStateKey();

        String getLoadMoreStateKey();
    }
}
