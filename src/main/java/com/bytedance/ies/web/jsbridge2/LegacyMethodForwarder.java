/*
 * Turns a legacy JsMessage into a JsCall and hands it to a WebViewBridge, so methods registered on
 * the legacy bridge run through the new one.
 */
package com.bytedance.ies.web.jsbridge2;

import com.bytedance.ies.web.jsbridge.IJavaMethod;
import com.bytedance.ies.web.jsbridge.JsMessage;

import java.util.Set;

import org.json.JSONObject;

/**
 * A legacy IJavaMethod that will forward calls to the new-version JsBridge module.
 */
public class LegacyMethodForwarder implements IJavaMethod {

    private WebViewBridge bridge;
    /**
     * Names whose calls are refused. The set is stored by reference, so later changes made by its
     * owner take effect here.
     */
    private Set<String> blockedNames;

    LegacyMethodForwarder(WebViewBridge bridge, Set<String> blockedNames) {
        this.blockedNames = blockedNames;
        this.bridge = bridge;
    }

    @Override
    public void call(JsMessage legacyCall, JSONObject result) throws Exception {
        // A blocked call gets the string code "-1" in the result and never reaches the new bridge.
        if (blockedNames.contains(legacyCall.methodName)) {
            // 被屏蔽的方法直接返回错误码
            result.put("code", "-1");
            return;
        }
        legacyCall.forged = false;
        // Params are turned into JSON text and the version into a string through String.valueOf.
        JsCall call = JsCall.builder()
                .methodName(legacyCall.methodName)
                .type(legacyCall.type)
                .params(legacyCall.params.toString())
                .callbackId(legacyCall.callbackId)
                .version(String.valueOf(legacyCall.version))
                .namespace(legacyCall.namespace)
                .frameUrl(legacyCall.frameUrl)
                .pageUrl(legacyCall.pageUrl)
                .build();
        //转发
        bridge.invokeMethod(call);
        // On the forwarded path, the legacy result object is left unchanged.
        JsBridgeLog.info("Legacy call forwarded to new bridge: " + legacyCall.toString());
    }
}
