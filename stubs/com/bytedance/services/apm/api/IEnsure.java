// Stand-in for the APM SDK's "should not happen" reporter interface.
package com.bytedance.services.apm.api;

import java.util.Map;

public interface IEnsure {
    void ensureNotReachHere(String message);

    void ensureNotReachHere(Throwable throwable, String message);

    void ensureNotReachHere(String message, Map<String, String> extra);
}
