// Stand-in for the network SDK's BandwidthManager (absent here): the bandwidth estimate of its connection
// class. No transfer samples reach it without the native stack, so the estimate stays unknown (-1).
package com.bytedance.frameworks.baselib.network.connectionclass;

public class BandwidthManager {
    private static final BandwidthManager INSTANCE = new BandwidthManager();
    private volatile double bandwidth = -1;

    public static BandwidthManager getInstance() {
        return INSTANCE;
    }

    public double getBandwidth() {
        return bandwidth;
    }
}
