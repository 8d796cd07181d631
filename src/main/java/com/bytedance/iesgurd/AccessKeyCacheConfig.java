/*
 * Read-only holder of a maximum size and a Policy value, where FIFO is the only Policy constant.
 */
package com.bytedance.iesgurd;

@kotlin.Metadata
public final class AccessKeyCacheConfig {

    /**
     * No member here assigns these fields, so by Java defaults they start as 0 and null.
     */
    private int    maxSize;
    private Policy policy;

    @kotlin.Metadata
    public enum Policy {
        FIFO
    }

    public final int getMaxSize() {
        return this.maxSize;
    }

    public final Policy getPolicy() {
        return this.policy;
    }
}
