// Stands in for the offline-package SDK's update package (com.bytedance.geckox.model.a): channel c(),
// version d().
package com.bytedance.geckox.model;

import java.util.List;

/**
 * The immutable channel and version of an update package, plus public statistic fields any holder
 * may set.
 */
public class a_2 {
    private final String channel;
    private final long version;
    /** The update's statistics, carried over from its operation (UpdateOperation.copyStatistic). */
    public long timeUpdateStart;
    public String preAccessChannel;
    public String preTriggerChannel;
    /** The groups, always-on-demand flag and patch the package server sends with an on-demand package; none here. */
    private List<String> groups;
    private boolean alwaysOnDemand;
    private Object patch;

    /**
     * Sets only channel and version; timeUpdateStart starts at 0 and the two channel fields at
     * null.
     */
    public a_2(String channel, long version) {
        this.channel = channel;
        this.version = version;
    }

    public String c() {
        return channel;
    }

    /**
     * Gives the same value as getVersion().
     */
    public long d() {
        return version;
    }

    public long getVersion() {
        return version;
    }

    public List<String> getGroups() {
        return groups;
    }

    public boolean isAlwaysOnDemand() {
        return alwaysOnDemand;
    }

    public Object getPatch() {
        return patch;
    }
}
