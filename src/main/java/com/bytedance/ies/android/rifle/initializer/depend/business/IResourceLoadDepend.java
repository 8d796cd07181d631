/*
 * Settings a resource load needs: the load strategy, offline host prefixes and offline root
 * directory, and the Gecko local info, host and access key.
 */
package com.bytedance.ies.android.rifle.initializer.depend.business;

import com.bytedance.ies.android.rifle.initializer.depend.global.IResourceLoadStrategy;

import java.util.List;

public interface IResourceLoadDepend {

    IResourceLoadStrategy getResourceLoadStrategy();

    List<String> getOfflineHostPrefix();

    String getGeckoLocalInfo();

    String getGeckoHost();

    String getGeckoAccessKey();

    String getOfflineRootDir();

}
