/*
 * Immutable holder for a single enabled flag, fixed when constructed.
 */
package com.bytedance.lifeservice.crm.mediachooser.model2;

import kotlin.Metadata;

@Metadata
public final class Toggle {

    private final boolean enabled;

    public Toggle(boolean enabled) {
        this.enabled = enabled;
    }
}
