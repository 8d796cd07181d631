/*
 * Single shared ListenableBuffer of MonitorLogItem entries; the private constructor leaves
 * INSTANCE as the only instance.
 */
package com.bytedance.xdebugger.plugin.hybridmonitor.data;

import com.bytedance.xdebugger.plugin.hybridmonitor.info.MonitorLogItem;

import kotlin.Metadata;

@Metadata
public final class ContainerInfoStore extends ListenableBuffer<MonitorLogItem> {
    public static final ContainerInfoStore INSTANCE = new ContainerInfoStore();

    private ContainerInfoStore() {
        super(0, 1, null);
    }
}
