/*
 * Callbacks for cache items being put, fetched or removed, and for clearing everything; removal
 * has two overloads, one with a key and two CacheItem values, one with an Event and JSON.
 */
package com.bytedance.ies.bullet.service.base;

import org.json.JSONObject;

public interface IEventObserver {

    void onItemPut(Event event);

    void onItemFetch(Event event);

    void onItemRemove(boolean remove, String key, CacheItem cacheItem, CacheItem item);

    void onItemRemove(Event event, JSONObject jsonObject);

    void onClearAll(JSONObject jsonObject);
}
