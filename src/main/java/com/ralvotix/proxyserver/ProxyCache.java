/*
 * Process-wide singleton cache of CachedResource objects keyed by path. Each path keeps the first
 * resource stored for it. keys records insertion order so that evict can drop the oldest paths
 * once more than 30 are held.
 */
package com.ralvotix.proxyserver;

import com.ralvotix.proxyserver.model.CachedResource;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ProxyCache {

    private ConcurrentLinkedQueue<String> keys = new ConcurrentLinkedQueue();
    private ConcurrentHashMap<String, CachedResource> cache = new ConcurrentHashMap();

    /**
     * Lazy holder idiom: INSTANCE is built on the first call to getInstance, and class
     * initialization makes that single creation thread-safe.
     */
    public static class InstanceHolder {
        public static final ProxyCache INSTANCE = new ProxyCache();
    }

    public static ProxyCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ProxyCache() {}

    public void put(String path, CachedResource resource) {
        // Null input is ignored and an existing path is never replaced, so the path also keeps its
        // place in the eviction order.
        if (path == null || resource == null || cache.containsKey(path)) {
            return;
        }
        cache.put(path, resource);
        keys.offer(path);
        evict();
    }

    public CachedResource get(String path) {
        if (path == null) {
            return null;
        }
        return cache.get(path);
    }

    // Drops the oldest entries while more than 30 are held, at most 30 per call.
    private void evict() {
        int i = 0;
        while (this.keys.size() > 30) {
            String key = this.keys.poll();
            if (key != null) {
                this.cache.remove(key);
            }
            i++;
            // Each put adds one key, so the queue usually exceeds 30 by one and a single key goes.
            // A null poll means another thread drained the queue, which ends the loop.
            if (i > 30 || key == null) {
                break;
            }
        }
    }
}
