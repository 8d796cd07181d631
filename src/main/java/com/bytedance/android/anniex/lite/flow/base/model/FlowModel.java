/*
 * Owns one ModelStore for its lifetime, and reset() clears that store in place rather than
 * replacing it.
 */
package com.bytedance.android.anniex.lite.flow.base.model;

import kotlin.Metadata;

@Metadata
public class FlowModel {
    private final ModelStore modelStore = new ModelStore();

    public final ModelStore getModelStore() {
        return this.modelStore;
    }

    public void reset() {
        this.modelStore.clear();
    }
}
