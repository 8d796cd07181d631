/*
 * Handles one legacy bridge call, "bytedcert.trackFlowAbility", by storing its string argument as
 * the current step name in the flow's cache manager; other calls, and calls without a context, are
 * ignored and never answered.
 */
package com.ss.android.bytedcert.web.v2.jsb.impl;

import com.ss.android.bytedcert.flow.CertFlow;
import com.ss.android.bytedcert.web.v2.jsb.AbsJsBridge;
import com.ss.android.cert.manager.web.jsb.CertJsBridgeContext;

public class LegacyJsb extends AbsJsBridge {

    private static final long serialVersionUID = 3057768368160164833L;
    private final CertFlow mFlow;

    public LegacyJsb(CertFlow flow) {
        mFlow = flow;
    }

    @Override
    public void invoke(CertJsBridgeContext jsBridgeContext, Object... args) {
        if (jsBridgeContext == null) {
            return;
        }
        if ("bytedcert.trackFlowAbility".equals(args[0])) {
            mFlow.getCacheManager().setStepName((String) args[1]);
        }
    }
}
