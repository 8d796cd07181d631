package com.bytedance.android.monitorV2.webview.callback;

import android.webkit.WebView;

import com.bytedance.android.monitorV2.entity.ErrorInfo2;
import com.bytedance.android.monitorV2.entity.PerformanceInfo;

import java.util.Map;

import org.json.JSONObject;

/**
 * Webview 事件监听
 */
public interface MonitorEventListener {

    /**
     * Receives performance data for a WebView; JS errors, JS events and custom events come through
     * the other methods.
     */
    void onPerformance(WebView webView, PerformanceInfo performanceInfo);

    /**
     * JS error info
     *
     * @param webView webview
     * @param js_error js error info
     */
    void onError(WebView webView, ErrorInfo2 js_error);

    /**
     * js 事件
     *
     * @param webView webview
     * @param type 事件类型
     * @param data 事件数据
     * @param jsCommon js 公共数据
     */
    void onJsEvent(WebView webView, String type, JSONObject data, JSONObject jsCommon);

    /**
     * 自定义事件数据
     * @param nameSpace 命名空间
     * @param containerType 容器类型
     * @param dataType 数据类型
     * @param data 数据
     */
    void onCustomEvent(String nameSpace, String containerType, String dataType, Map<String, Object> data);

}
