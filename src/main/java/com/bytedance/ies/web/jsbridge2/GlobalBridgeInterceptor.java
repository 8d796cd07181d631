/*
 * Global hook that is asked whether a bridge call on a view should be intercepted, and then
 * handles that call.
 */
package com.bytedance.ies.web.jsbridge2;

import android.view.View;

/**
 * 新增的JsBridge拦截器
 */
public interface GlobalBridgeInterceptor {

    boolean shouldIntercept(View webView, String bridgeName, JsCall method);

    void interceptCall(View webView, String bridgeName, JsCall js, InterceptCallback callback);

    interface InterceptCallback {
    }
}
