// Stands in for the offline-package SDK's update package (com.bytedance.geckox.model.a): channel c(),
// version d().
package com.bytedance.geckox.model;

public class a_2 {
    private final String channel;
    private final long version;
    /** The update's statistics, carried over from its operation (UpdateOperation.copyStatistic). */
    public long timeUpdateStart;
    public String preAccessChannel;
    public String preTriggerChannel;

    public a_2(String channel, long version) {
        this.channel = channel;
        this.version = version;
    }

    public String c() {
        return channel;
    }

    public long d() {
        return version;
    }
}
