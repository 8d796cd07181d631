// Stand-in for the network SDK's CdnBandwidthManager (absent here): the bandwidth estimate of its connection
// class. No transfer samples reach it without the native stack, so the estimate stays unknown (-1).
package com.bytedance.frameworks.baselib.network.connectionclass;

public class CdnBandwidthManager {
    private static final CdnBandwidthManager INSTANCE = new CdnBandwidthManager();
    private volatile double bandwidth = -1;

    public static CdnBandwidthManager getInstance() {
        return INSTANCE;
    }

    public double getBandwidth() {
        return bandwidth;
    }
}
