/*
 * Base provider whose service and factory getters return null unless overridden.
 */
package com.bytedance.ies.bullet.prefetchv2;

public abstract class PrefetchProvider {
    public PrefetchService getPrefetchService() {
        return null;
    }

    public PrefetchFactory getPrefetchFactory() {
        return null;
    }
}
