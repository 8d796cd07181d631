// Stand-in for the APM SDK's dynamic params: what APM reads at report time (user, session, common params).
package com.bytedance.apm.core;

import java.util.Map;

public interface IDynamicParams {
    long getUid();

    String getSessionId();

    Map<String, String> getCommonParams();
}
