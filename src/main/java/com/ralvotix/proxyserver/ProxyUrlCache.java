/*
 * Process-wide singleton keeping a two-way mapping between origin keys and proxy URLs, plus a
 * Timestamp per URL. put queues only new origin keys in insertionOrder and then trims the oldest
 * mappings beyond 100. removeByProxy turns a proxy URL back into its origin and passes it to
 * remove, which drops only that origin's timestamp. touch creates a Timestamp on first use and
 * afterwards updates it in place.
 */
package com.ralvotix.proxyserver;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;

public class ProxyUrlCache {

    private ConcurrentHashMap<String, Timestamp> timestamps = new ConcurrentHashMap();
    private ConcurrentHashMap<String, String> proxyByOrigin = new ConcurrentHashMap();
    private ConcurrentHashMap<String, String> originByProxy = new ConcurrentHashMap();
    private ConcurrentLinkedQueue<String> insertionOrder = new ConcurrentLinkedQueue();

    public static class InstanceHolder {
        public static final ProxyUrlCache INSTANCE = new ProxyUrlCache();
    }

    public static ProxyUrlCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ProxyUrlCache() {}

    public void touch(String url, long value) {
        if (url == null) {
            return;
        }
        Timestamp timestamp;
        // containsKey followed by get is not atomic. If trim or remove deletes the entry between
        // the two calls, get returns null, and the null check below then skips the update.
        if (timestamps.containsKey(url)) {
            timestamp = timestamps.get(url);
        } else {
            timestamp = new Timestamp();
            timestamps.put(url, timestamp);
        }
        if (timestamp != null) {
            timestamp.value.set(value);
        }
    }

    // Drops the oldest mappings while more than 100 are held, at most 100 per call.
    private void trim() {
        int i = 0;
        while (insertionOrder.size() > 100) {
            String key = insertionOrder.poll();
            if (key != null) {
                // Read before proxyByOrigin loses the key, because that map is the only way to
                // find the reverse entry to delete.
                String proxyUrl = getProxyUrl(key);
                timestamps.remove(key);
                proxyByOrigin.remove(key);
                originByProxy.remove(proxyUrl);
            }
            i++;
            // If a concurrent drain leaves nothing to poll, the loop stops. Otherwise it ends
            // after at most 101 removals in one call.
            if (i > 100 || key == null) {
                return;
            }
        }
    }

    public String getProxyUrl(String key) {
        return key != null ? proxyByOrigin.get(key) : null;
    }

    public void put(String key, String value) {
        // Only the first put of a key is queued, so putting an existing key again changes its
        // value but not its age in the trim order.
        if (!proxyByOrigin.containsKey(key)) {
            insertionOrder.offer(key);
        }
        proxyByOrigin.put(key, value);
        originByProxy.put(value, key);
        trim();
    }

    public void removeByProxy(String key) {
        String origin = originByProxy.get(key);
        if (origin != null) {
            remove(origin);
        }
    }

    public void remove(String key) {
        if (key == null) {
            return;
        }
        timestamps.remove(key);
    }

    public static class Timestamp {
        /**
         * Starts at 0 until touch sets it.
         */
        public AtomicLong value = new AtomicLong(0);
    }
}
