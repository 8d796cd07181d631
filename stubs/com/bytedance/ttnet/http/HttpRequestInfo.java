// Stands in for the network SDK's per-request timing record that monitors receive with a request.
package com.bytedance.ttnet.http;

public class HttpRequestInfo {
    /** Whether the request downloaded a file. */
    public boolean downloadFile;
}
