// Stand-in for the network SDK's TTNetInit (absent here). Without the native network stack there
// is no quality estimator, so the estimates stay at 0 (unknown) until the stack reports any.
package com.bytedance.ttnet;

public final class TTNetInit {
    private static volatile int effectiveConnectionType;
    private static final NetworkQuality NETWORK_QUALITY = new NetworkQuality();

    private TTNetInit() {
    }

    public static int getEffectiveConnectionType() {
        return effectiveConnectionType;
    }

    public static NetworkQuality getNetworkQuality() {
        return NETWORK_QUALITY;
    }
}
