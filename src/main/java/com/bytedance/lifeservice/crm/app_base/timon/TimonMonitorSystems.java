/*
 * Supplies the monitoring pipeline with its systems: one ReadPhoneStateFuse set up with a fixed
 * list of integer ids. Each getSystems call builds a new list and a new fuse, unless PatchProxy
 * reports isSupported and its list is returned.
 */
package com.bytedance.lifeservice.crm.app_base.timon;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.timon.pipeline.TimonSystem;
import com.bytedance.timon_monitor_impl.TimonSystemsProvider;
import com.bytedance.timon_monitor_impl.fuse.ReadPhoneStateFuse;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TimonMonitorSystems extends TimonSystemsProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.bytedance.timon_monitor_impl.TimonSystemsProvider
    public List<TimonSystem> getSystems() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1297);
        // Fourteen distinct ids are passed in this order, and the fuse's first constructor
        // argument is null; adding or removing an id changes which entries the fuse receives.
        return proxy.isSupported ? (List) proxy.result : CollectionsKt.listOf(new ReadPhoneStateFuse(null, CollectionsKt.listOf(new Integer[]{101600, 101601, 101400, 101900, 102008, 101200, 102002, 101602, 102007, 102046, 102009, 102010, 101700, 101701})));
    }
}
