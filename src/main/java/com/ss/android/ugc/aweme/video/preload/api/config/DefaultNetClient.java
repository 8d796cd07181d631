/*
 * Shared INetClient singleton whose request, post and release methods do nothing, so callbacks
 * passed to them are never invoked. getHeader is the only method with a body. It first asks the
 * PatchProxy hook, passing the static changeQuickRedirect field, and returns the hook's result
 * when that result is marked supported. Otherwise it returns a new empty map.
 */
package com.ss.android.ugc.aweme.video.preload.api.config;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.ugc.aweme.player.sdk.api.INetClient;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Default no-op network client for preloader operations.
 * Provides no-op implementations for all network operations.
 */
public final class DefaultNetClient implements INetClient {

    /**
     * Static hook field passed to PatchProxy.proxy in getHeader; the method's own body runs only
     * when the proxy result is not supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final DefaultNetClient INSTANCE = new DefaultNetClient();

    private DefaultNetClient() {}

    /**
     * The callback is never invoked, so code waiting on it receives neither success nor failure.
     */
    @Override
    public void request(String url, NetCallback callback) {
        // No-op
    }

    @Override
    public void requestWithHeaders(String url, Map<String, String> headers, NetCallback callback) {
        // No-op
    }

    @Override
    public void postJson(String url, Map<String, String> headers, JSONObject body, int timeout, NetCallback callback) {
        // No-op
    }

    @Override
    public Map<String, String> getHeader(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 38705);
        if (result.isSupported) {
            // Raw cast of the hook's Object result to Map; the key and value types are not checked
            // here.
            return (Map) result.result;
        }
        // Return empty map
        return new LinkedHashMap<>();
    }

    @Override
    public void release() {
        // No-op
    }
}
