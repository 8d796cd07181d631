/*
 * Callback contract for page JavaScript: it receives page info and variadic string messages, and
 * hands back the page info gathered natively.
 */
package com.bytedance.android.monitorV2.webview.callback;

import com.bytedance.android.monitorV2.webview.MonitorV2Reporter;

/**
 * 页面js
 */
public interface JsMessageListener {

    void onPageInfo(MonitorV2Reporter.WebPageInfo webPageInfo);

    /**
     * js发送的消息
     */
    void onMessage(String... data);

    /**
     * 原生获取的web页面基本信息
     */
    MonitorV2Reporter.WebPageInfo getPageInfo();

}
