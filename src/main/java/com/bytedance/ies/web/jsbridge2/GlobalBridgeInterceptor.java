package com.bytedance.ies.web.jsbridge2;

import android.view.View;

/**
 * 新增的JsBridge拦截器
 */
public interface GlobalBridgeInterceptor {

    boolean shouldIntercept(View webView, String bridgeName, LocationMethodBase2 method);

    void interceptCall(View webView, String bridgeName, LocationMethodBase2 js, InterceptCallback callback);

    interface InterceptCallback {
    }
}
