/*
 * One test builds a BaseListArchHelper with its own event keys and a display that logs what it is
 * asked to show. It then sends three DataEvents through onChanged and checks which ones reach the
 * display.
 */
package com.ss.android.ugc.aweme.arch;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ss.android.ugc.aweme.arch.widgets.base.DataEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class BaseListArchHelperTest {

    /** Refresh and load-more state events reach the display under the keys the helper was given. */
    @Test
    public void stateEventsReachTheDisplay() {
        // The helper routes events by these three keys; the DataEvents below must use the same
        // strings.
        BaseListArchHelper<String> helper = new BaseListArchHelper<>(new BaseListArchHelper.ListEventNames<String>() {
            public String getListDataKey() { return "list"; }
            public String getRefreshStateKey() { return "refresh"; }
            public String getLoadMoreStateKey() { return "load_more"; }
        });
        List<String> shown = new ArrayList<>();
        // The display is set directly on the helper's field, and its show calls append to the
        // shown list.
        helper.listDisplay = new ListDisplay<String>() {
            public void showRefreshing() { shown.add("refreshing"); }
            public void showLoadingMore() { shown.add("loading more"); }
            public void onRefreshResult(List<String> list, boolean hasMore) { }
            public void onLoadMoreResult(List<String> list, boolean hasMore) { }
        };
        // Tracing the three events: refresh with 1 gives "refreshing", load_more with 1 gives
        // "loading more", and refresh with 0 adds nothing. That leaves exactly the two entries
        // asserted.
        helper.onChanged(new DataEvent("refresh", 1));
        helper.onChanged(new DataEvent("load_more", 1));
        helper.onChanged(new DataEvent("refresh", 0));
        assertEquals(List.of("refreshing", "loading more"), shown);
    }
}
