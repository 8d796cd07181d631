// Stand-in for the performance-monitor SDK's "ensure" reporter contract (not in the repo or a
// registry): reports a state the code expected never to reach.
package com.bytedance.services.apm.api;

public interface IEnsure {
    void ensureNotReachHere(String message);

    void ensureNotReachHere(Throwable throwable, String message);
}
