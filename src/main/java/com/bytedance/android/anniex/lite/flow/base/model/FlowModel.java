package com.bytedance.android.anniex.lite.flow.base.model;

import kotlin.Metadata;

@Metadata
public class FlowModel {
    /**
     * One store per flow model; reset clears it in place rather than replacing it.
     */
    private final ModelStore controller = new ModelStore();

    public final ModelStore getController() {
        return this.controller;
    }

    public void reset() {
        this.controller.clear();
    }
}
