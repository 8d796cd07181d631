/*
 * Contract for an EventHandler that has a title and hands its fetched items to
 * ItemsCallback.onSucc instead of returning them.
 */
package com.ss.android.ug.bus.fetch;

import com.ss.android.ug.bus.EventHandler;
import com.ss.android.ug.bus.fetch.model.FetchedItem;

import java.util.List;

public interface ItemFetcher extends EventHandler {

    public interface ItemsCallback {
        void onSucc(List<FetchedItem> list);
    }

    String getTitle();

    void loadItems(ItemsCallback itemsCallback);
}
