// Stand-in for the device-security report SDK's report modes (absent here): only the timed mode
// with retries that the identity SDK asks for.
package com.bytedance.badger.data;

public abstract class ReportMode {

    public static class TimeoutWithRetry extends ReportMode {
        private final int timeout;

        public TimeoutWithRetry(int timeout) {
            this.timeout = timeout;
        }
    }
}
