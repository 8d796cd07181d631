/*
 * Minimal task contract made of one no-argument execute() call with no result.
 */
package com.bytedance.android.anniex.lite.flow.base;

import kotlin.Metadata;

/**
 * 流程任务
 * */
@Metadata
public interface FlowTask {
    void execute();
}
