// Stand-in for the network SDK's network quality estimate (absent here): a = transport RTT,
// b = HTTP RTT, c = downstream throughput in kbps; 0 means not yet estimated.
package com.bytedance.ttnet;

public class NetworkQuality {
    public int a;
    public int b;
    public int c;
}
