/*
 * Lazily fills a set of hashes from a provider list on the first query and answers membership
 * checks against it; a null provider list leaves the set empty, so every check then returns false.
 */
package com.bytedance.platform.settingsx.map;

import com.bytedance.platform.settingsx.api.OpenBrowserConfig;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HashFilter {
    private static boolean loaded;
    private static final Set<Integer> hashes = new HashSet<>();
    private static synchronized void loadOnce() {
        if (loaded) {
            return;
        }
        // The flag is set before loading, so a load that throws is not retried.
        loaded = true;
        List<OpenBrowserConfig> filterList = loadProviders();
        if (filterList != null) {
            for (OpenBrowserConfig filter : filterList) {
                hashes.addAll(filter.getHashes());
            }
        }
    }

    private static List<OpenBrowserConfig> loadProviders() {
        return null;
    }

    public static boolean isHashEnabled(int hash) {
        loadOnce();
        return hashes.contains(hash);
    }
}
