/*
 * Basic-mode service contract: a name, a priority, and init with a debugger flag.
 */
package com.bytedance.timonbase;

import com.bytedance.timonbase.utils.EnumUtils;

import kotlin.Metadata;

@Metadata
public interface ITMBasicModeLifecycleService {
    void init(boolean setUpDebugger);

    String name();

    EnumUtils.Priority priority();
}
