// Stand-in for the network SDK's per-request context (absent here): carries the timeouts a caller sets.
package com.bytedance.ttnet.http;

public class RequestContext {
    public long timeout_connect;
    public long timeout_read;
    public long timeout_write;
}
