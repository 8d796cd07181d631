// Stand-in for the network SDK's per-request timing record (absent here): the fields its
// monitors read; the stand-in network layer leaves them at their defaults.
package com.bytedance.ttnet.http;

import org.json.JSONObject;

public class HttpRequestInfo {
    public long appLevelRequestStart;
    public long beforeAllInterceptors;
    public long requestStart;
    public long responseBack;
    public long completeReadResponse;
    public long requestEnd;
    public int recycleCount;
    public int httpClientType;
    public long dnsTime;
    public long connectTime;
    public long sslTime;
    public long sendTime;
    public long ttfbMs;
    public long receiveTime;
    public long totalTime;
    public boolean isSocketReused;
    public long sentByteCount;
    public long receivedByteCount;
    public String remoteIp;
    public String requestLog;
    public JSONObject extraInfo;
    public Object reqContext;
    public boolean downloadFile;
}
