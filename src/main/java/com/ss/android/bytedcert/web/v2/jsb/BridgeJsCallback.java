/*
 * Wraps an IBridgeContext so cert JSB handlers can reply through the CertJsBridgeContext
 * interface. Each send method logs under the "bytedcert" tag and then calls bridgeContext.callback
 * with a BridgeResult built for success or for error, while getActivity forwards to the wrapped
 * context.
 */
package com.ss.android.bytedcert.web.v2.jsb;

import android.app.Activity;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.sdk.bridge.model.BridgeResult;
import com.bytedance.sdk.bridge.model.IBridgeContext;
import com.ss.android.cert.manager.CertLogger;
import com.ss.android.cert.manager.web.jsb.CertJsBridgeContext;

import org.json.JSONObject;

/**
 * Adapts an IBridgeContext to CertJsBridgeContext so every reply goes through the same bridge
 * callback.
 */
public class BridgeJsCallback implements CertJsBridgeContext {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives every callback; it is set once in the constructor and is not null-checked, so a
     * null context fails on the first send.
     */
    private final IBridgeContext bridgeContext;

    public BridgeJsCallback(IBridgeContext ctx) {
        this.bridgeContext = ctx;
    }

    @Override
    public void sendError(String s, JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{s, jsonObject}, this, changeQuickRedirect, false, 12591).isSupported) {
            return;
        }
        CertLogger.log("bytedcert", "jsb on error");
        // The message string and JSON object go into the error result unchanged.
        bridgeContext.callback(BridgeResult.Companion.createErrorResult(s, jsonObject));
    }

    @Override
    public void sendSuccess(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 12592).isSupported) {
            return;
        }
        // A null payload still yields a success callback, with null data; only the log line
        // differs, because it leaves out the JSON text.
        if (jsonObject == null) {
            CertLogger.log("bytedcert", "jsb on success");
            bridgeContext.callback(BridgeResult.Companion.createSuccessResult(null, null));
        } else {
            CertLogger.log("bytedcert", "jsb on success:" + jsonObject);
            bridgeContext.callback(BridgeResult.Companion.createSuccessResult(jsonObject, null));
        }
    }

    @Override
    public Activity getActivity() {
        // When the proxy reports a handled call, its result is cast to Activity and returned
        // without asking the bridge context.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12590);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        return bridgeContext.getActivity();
    }
}
