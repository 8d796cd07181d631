/*
 * Keeps a small in-memory log of recent events grouped by name. record appends a typed description
 * under its name in an LRU map holding at most four names, each list capped at 16 entries;
 * recordEmpty does nothing.
 */
package com.ss.android.ugc.playerkit.cache;

import android.text.TextUtils;

import androidx.collection.LruCache;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean recordingEnabled;
    public static boolean loggingEnabled;
    /**
     * LRU by name: adding a fifth name evicts the least recently used list along with its records.
     */
    private static volatile LruCache<String, List<EventRecord>> recentEvents = new LruCache<>(4);

    public static void record(String name, int eventType, String description) {
        if (PatchProxy.proxy(new Object[]{name, new Integer(eventType), description}, null, changeQuickRedirect, true, 41118).isSupported) {
            return;
        }

        // Calls with an empty name or empty description are ignored.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(description)) {
            List<EventRecord> eventRecords = recentEvents.get(name);
            if (eventRecords == null) {
                // Copy-on-write list: iterators see a snapshot unaffected by later appends.
                eventRecords = new CopyOnWriteArrayList<>();
                recentEvents.put(name, eventRecords);
            }
            // Once 16 records exist for a name, new ones are dropped rather than replacing old
            // ones.
            if (eventRecords.size() < 16) {
                EventRecord eventRecord = new EventRecord(eventType, description);
                // Because equality looks only at eventType, a record with an already present type
                // but a different description is not added.
                if (!eventRecords.contains(eventRecord)) {
                    eventRecords.add(eventRecord);
                }
            }
        }

    }

    public static void recordEmpty(String name, String description) {
        // No-op.
    }

    public static class EventRecord {
        public static ChangeQuickRedirect changeQuickRedirect;
        int eventType;
        String payload;

        EventRecord(int eventType, String payload) {
            this.eventType = eventType;
            this.payload = payload;
        }

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 41114);
            if (result.isSupported) {
                return (Boolean) result.result;
            }

            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            EventRecord that = (EventRecord) obj;
            // Payload is ignored, so two records are equal whenever their event types match,
            // consistent with hashCode.
            return eventType == that.eventType;

        }

        @Override
        public int hashCode() {
            return eventType;
        }
    }
}
