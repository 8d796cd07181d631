/*
 * Two task kinds, each carrying a snake_case key returned by getType(); for example,
 * EnginePreloadTask gives engine_preload_task.
 */
package com.bytedance.android.anniex.lite.flow.base.dispatch;

import kotlin.Metadata;

@Metadata
public enum FlowTaskType {
    RouterInitTask("router_init_task"),
    EnginePreloadTask("engine_preload_task");

    private final String type;

    private FlowTaskType(String type) {
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }
}
