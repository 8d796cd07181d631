/*
 * Global settings that offline resource loading asks the embedding app for. Each method is either
 * a boolean switch or a list of hosts, and the implementation decides every answer.
 */
package com.bytedance.ies.android.rifle.initializer.depend.global;

import java.util.List;

import kotlin.Metadata;

@Metadata
public interface IGlobalOfflineDepend {
    boolean disableAllPermissionCheck();

    boolean geckoNeedAppLog();

    boolean geckoNeedServerMonitor();

    GeckoOverseaHostType getGeckoOverseaHostType();

    List<String> getOfflineHostPrefix();

    List<String> getSafeHosts(List<String> hosts, boolean z);

    boolean isBulletRandomNameEnable();
}
