/*
 * Mutable holder for one PrefetchResult, null until setRequest is called.
 */
package com.bytedance.ies.bullet.prefetchv2;

public final class PrefetchState {
    private PrefetchResult request;

    public final PrefetchResult getRequest() {
        return this.request;
    }

    public final void setRequest(PrefetchResult request) {
        this.request = request;
    }
}
