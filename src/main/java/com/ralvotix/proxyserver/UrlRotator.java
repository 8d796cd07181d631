/*
 * Hands out URLs one at a time. URLs that pass UrlUtils2.isValid go into pendingUrls in list
 * order. takeNext drains all of those first, then any items requeued through enqueueRetry. getUrls
 * returns the list as it was given, including any URLs that were filtered out.
 */
package com.ralvotix.proxyserver;

import com.ralvotix.proxyserver.util.UrlUtils2;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

class UrlRotator {

    private List<String> urls;

    private final ArrayDeque<UrlItem> pendingUrls;
    private final ArrayDeque<UrlItem> retryUrls;

    class UrlItem {
        boolean queued = true;
        final String url;

        UrlItem(String url) {
            this.url = url;
        }

        // Requeues this item for a retry, only once.
        void enqueueRetry() {
            if (queued) {
                retryUrls.addLast(this);
                queued = false;
            }
        }
    }

    UrlRotator(List<String> urls) {
        // Only a null or empty list is rejected. A list whose URLs all fail validation still
        // builds, but leaves hasPending false from the start.
        if (urls == null || urls.isEmpty()) {
            throw new IllegalArgumentException("urls is empty");
        }
        int size = urls.size();
        this.urls = urls;
        this.pendingUrls = new ArrayDeque<>(size);
        this.retryUrls = new ArrayDeque<>(size);
        Iterator<String> it = urls.iterator();
        while (it.hasNext()) {
            String url = it.next();
            if (UrlUtils2.isValid(url)) {
                pendingUrls.add(new UrlItem(url));
            }
        }
    }

    boolean hasPending() {
        return !pendingUrls.isEmpty() || !retryUrls.isEmpty();
    }

    UrlItem takeNext() {
        if (!pendingUrls.isEmpty()) {
            return pendingUrls.removeFirst();
        }
        if (!retryUrls.isEmpty()) {
            return retryUrls.removeFirst();
        }
        // With both queues empty this throws, so callers check hasPending before each take.
        throw new NoSuchElementException();
    }

    public List<String> getUrls() {
        return urls;
    }
}
