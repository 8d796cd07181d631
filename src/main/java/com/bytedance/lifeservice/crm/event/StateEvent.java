/*
 * Immutable event carrying one enabled flag, fixed at construction.
 */
package com.bytedance.lifeservice.crm.event;

import kotlin.Metadata;

@Metadata
public final class StateEvent {
    private final boolean enabled;

    public StateEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
