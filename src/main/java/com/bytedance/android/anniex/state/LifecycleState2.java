/*
 * Holds a nullable Long timestamp and an enabled flag, both read-only because there are no
 * setters. The timestamp starts as null and enabled starts as false.
 */
package com.bytedance.android.anniex.state;

import kotlin.Metadata;

@Metadata
public final class LifecycleState2 {

    private Long timestamp;

    private boolean enabled;

    public final Long getTimestamp() {
        return this.timestamp;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

}
