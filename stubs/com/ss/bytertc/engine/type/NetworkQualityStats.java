// Stand-in for the absent ByteRTC SDK (com.ss.bytertc): a device/host engine with no audio or network here.
package com.ss.bytertc.engine.type;

public class NetworkQualityStats {
    public String uid;
    public double fractionLost;
    public int rtt;
    public int totalBandwidth;
    public int txQuality;
    public int rxQuality;
}
