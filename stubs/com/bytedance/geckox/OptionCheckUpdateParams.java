// Stands in for the offline-package SDK's update options (com.bytedance.geckox.OptionCheckUpdateParams):
// a custom parameter read each time a request is built, and the listener of a check.
package com.bytedance.geckox;

public class OptionCheckUpdateParams {
    private com.bytedance.geckox.listener.GeckoUpdateListener listener;

    /** Priority, lazy download and throttling order the package server's downloads; none here. */
    public OptionCheckUpdateParams setChannelUpdatePriority(int priority) { return this; }
    public OptionCheckUpdateParams setLazyUpdate(boolean lazy) { return this; }
    public OptionCheckUpdateParams setEnableThrottle(boolean enable) { return this; }
    public OptionCheckUpdateParams setListener(com.bytedance.geckox.listener.GeckoUpdateListener l) { listener = l; return this; }
    public com.bytedance.geckox.listener.GeckoUpdateListener getListener() { return listener; }

    public interface CustomValue {
        Object getValue();
    }
}
