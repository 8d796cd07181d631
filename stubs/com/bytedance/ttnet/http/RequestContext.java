// Stand-in for the network SDK's per-request context (absent here): carries the timeouts a caller sets and the CDN retry and https-to-http fallback counts (never set here).
package com.bytedance.ttnet.http;

public class RequestContext {
    public long timeout_connect;
    public long timeout_read;
    public long timeout_write;
    public int cdn_request_num;
    public int https_to_http;
}
