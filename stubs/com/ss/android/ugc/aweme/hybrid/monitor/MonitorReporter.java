// Stands in for the hybrid monitor SDK (com.ss.android.ugc.aweme.hybrid.monitor), absent here:
// receives one report per finished request.
package com.ss.android.ugc.aweme.hybrid.monitor;

public interface MonitorReporter {
    void report(MonitorRequestInfo requestInfo, ApiResultException exception);
}
