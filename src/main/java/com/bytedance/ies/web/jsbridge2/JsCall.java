/*
 * Holds the data of one page call in four public, mutable strings; a ResultContext carries it back
 * with the result.
 */
package com.bytedance.ies.web.jsbridge2;

/** One call from the page: the method, its raw params, the callback id and the page's url. */
public class JsCall {
    public String methodName;
    public String params;
    public String callbackId;
    public String url;

    public JsCall(String methodName, String params, String callbackId, String url) {
        this.methodName = methodName;
        this.params = params;
        this.callbackId = callbackId;
        this.url = url;
    }
}
