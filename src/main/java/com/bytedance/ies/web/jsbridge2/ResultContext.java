package com.bytedance.ies.web.jsbridge2;

/** What goes back with a result: the call it answers. */
public class ResultContext {
    public final LocationMethodBase2 call;

    public ResultContext(LocationMethodBase2 call) {
        this.call = call;
    }
}
