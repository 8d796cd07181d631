// Stands in for the hybrid monitor SDK (com.ss.android.ugc.aweme.hybrid.monitor), absent here:
// a monitor host with no reporters registered, so monitoring stays off.
package com.ss.android.ugc.aweme.hybrid.monitor;

public class MonitorService {
    public boolean isEnabled() {
        return false;
    }

    public <T> T getService(Class<T> clazz) {
        return null;
    }
}
