/*
 * Abstracts the resource loading backend. It reports its ResourceLoadType and exposes a loader
 * depender and a network object. It also runs update checks, which take an IResourceLoadDepend and
 * report their outcome through OnUpdateListener.
 */
package com.bytedance.ies.android.rifle.initializer.depend.global;

import com.bytedance.ies.android.rifle.initializer.depend.business.IResourceLoadDepend;
import com.bytedance.ies.bullet.service.base.resourceloader.config.ILoaderDepender;

import java.util.List;

import kotlin.Metadata;

@Metadata
public interface IResourceLoadStrategy {
    /**
     * The result arrives through the listener and not as a return value, so callers must wait for
     * onUpdateSuccess or onUpdateFailed.
     */
    void checkUpdate(IResourceLoadDepend iResourceLoadDepend, List<String> list, OnUpdateListener onUpdateListener);

    ILoaderDepender getDepender();

    ResourceLoadType getGeckoType();

    Object getNetworkImpl();

    String loadPrefetchConfig(IResourceLoadDepend iResourceLoadDepend);

    void updateHighPriority(IResourceLoadDepend iResourceLoadDepend, List<String> list);
}
