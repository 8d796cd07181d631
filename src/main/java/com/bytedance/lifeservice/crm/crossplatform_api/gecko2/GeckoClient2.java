/*
 * Keeps two registries keyed by channel, one of offline resource groups and one of prefetch
 * groups. Each registry has a replace-all, an upsert, a remove and a snapshot operation. Every
 * method is synchronized on the instance, so a reader never sees a bulk replace half done. The
 * lists handed out are fresh copies that callers may change without touching the registry.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.gecko2;

import com.bytedance.lifeservice.crm.model.lsprefetch.LsPrefetchResourceGroup;
import com.bytedance.lifeservice.crm.model.prefetchresource.PrefetchResourceGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Offline-package client of one access key, rooted at its offline directory. Holds the resource
 * interception rules (offline and prefetch), one group per channel.
 */
public class GeckoClient2 {
    private final String accessKey;
    private final String rootDir;
    /**
     * Insertion-ordered, so snapshot lists keep the order in which channels first arrived; putting
     * a channel again replaces its group but keeps its position.
     */
    private final Map<String, PrefetchResourceGroup> resourceGroups = new LinkedHashMap<>();
    private final Map<String, LsPrefetchResourceGroup> prefetchResourceGroups = new LinkedHashMap<>();

    public GeckoClient2(String accessKey, String rootDir) {
        this.accessKey = accessKey;
        this.rootDir = rootDir;
    }

    public synchronized void updateResourceGroups(List<PrefetchResourceGroup> groups) {
        // Clears first, so channels missing from the new list are dropped; within the list the
        // last group of a channel wins, so [a, b, a2] leaves a2 then b.
        resourceGroups.clear();
        for (PrefetchResourceGroup group : groups) resourceGroups.put(group.getChannel(), group);
    }

    public synchronized void updateResourceGroup(PrefetchResourceGroup group) {
        resourceGroups.put(group.getChannel(), group);
    }

    public synchronized void removeResourceGroup(String channel) {
        resourceGroups.remove(channel);
    }

    public synchronized List<PrefetchResourceGroup> getResourceGroupList() {
        return new ArrayList<>(resourceGroups.values());
    }

    public synchronized void updatePrefetchResourceGroups(List<LsPrefetchResourceGroup> groups) {
        prefetchResourceGroups.clear();
        for (LsPrefetchResourceGroup group : groups) prefetchResourceGroups.put(group.getChannel(), group);
    }

    public synchronized void updatePrefetchResourceGroup(LsPrefetchResourceGroup group) {
        prefetchResourceGroups.put(group.getChannel(), group);
    }

    public synchronized void removePrefetchResourceGroup(String channel) {
        prefetchResourceGroups.remove(channel);
    }

    public synchronized List<LsPrefetchResourceGroup> getPrefetchResourceGroupList() {
        return new ArrayList<>(prefetchResourceGroups.values());
    }
}
