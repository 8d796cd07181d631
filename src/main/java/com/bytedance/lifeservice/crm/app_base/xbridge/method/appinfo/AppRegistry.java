/*
 * Holds a fixed list of two app entries, each built from a numeric string and a package name,
 * created once at class load and shared through INSTANCE.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method.appinfo;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class AppRegistry {
    public static final AppRegistry INSTANCE = new AppRegistry();
    private static final List<AppPackageInfo> apps;

    private AppRegistry() {
    }

    static {
        apps = CollectionsKt.listOf(new AppPackageInfo[]{new AppPackageInfo("299467", "com.bytedance.ls.merchant"), new AppPackageInfo("401658", "com.bytedance.lifeservice.crm")});
    }

    /**
     * Returns the same list object on every call, so every caller shares it.
     */
    public final List<AppPackageInfo> getApps() {
        return apps;
    }
}
