/*
 * Pairs a result with the JsCall it answers, fixed once built.
 */
package com.bytedance.ies.web.jsbridge2;

/** What goes back with a result: the call it answers. */
public class ResultContext {
    public final JsCall call;

    public ResultContext(JsCall call) {
        this.call = call;
    }
}
