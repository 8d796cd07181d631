// Stands in for the hybrid monitor SDK (com.ss.android.ugc.aweme.hybrid.monitor), absent here:
// the request a bridge call made, as handed to a MonitorReporter.
package com.ss.android.ugc.aweme.hybrid.monitor;

public class MonitorRequestInfo {
    public final String url;
    public final String method;
    public final String body;

    public MonitorRequestInfo(String url, String method, String body) {
        this.url = url;
        this.method = method;
        this.body = body;
    }
}
