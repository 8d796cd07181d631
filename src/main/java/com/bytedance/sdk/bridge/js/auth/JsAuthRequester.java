/*
 * Fetches the JavaScript bridge authorization package from a remote service and hands it to
 * AuthInfoManager, stopping once one response has been applied. requestAuth checks two volatile
 * flags, builds a JSON body from BridgeLazyConfig and enqueues an asynchronous Retrofit call. The
 * callback clears requesting and passes the body to applyAuthResponse, which walks status, data
 * and packages down to the entry for the deployment key before saving and parsing it. Errors
 * thrown while the request is being built are logged and reported to BridgeMonitor with the
 * elapsed time.
 */
package com.bytedance.sdk.bridge.js.auth;

import android.text.TextUtils;

import com.bytedance.common.utility.JsonUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.sdk.bridge.BridgeLazyConfig;
import com.bytedance.sdk.bridge.Logger;
import com.bytedance.sdk.bridge.api.BridgeService;
import com.bytedance.sdk.bridge.auth.privilege.AuthInfoManager;
import com.bytedance.sdk.bridge.monitor.BridgeMonitor;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

public class JsAuthRequester {
    private static final String tag = JsAuthRequester.class.getSimpleName();

    private JsAuthRequester() {
    }

    private static class InstanceHolder {
        private static final JsAuthRequester instance = new JsAuthRequester();
    }

    public static JsAuthRequester getInstance() {
        return JsAuthRequester.InstanceHolder.instance;
    }

    /**
     * authLoaded blocks all later requests once a response was applied without a JSONException;
     * requesting blocks a second call while one is in flight. Both are volatile because they are
     * read and written both by the caller and by the network callback.
     */
    private volatile boolean authLoaded;
    private volatile boolean requesting;

    public void requestAuth() {
        if (authLoaded) {
            return;
        }
        if (requesting) {
            return;
        }
        // Set before any work so that an overlapping call returns early; each exit below clears it
        // again, including the null-service, disabled-auth and null-config returns, the catch and
        // both callbacks.
        requesting = true;
        // Used only to report how long a failed attempt took.
        long start = System.currentTimeMillis();
        try {
            BridgeService bridgeService = ServiceManager.getService(BridgeService.class);
            if (bridgeService == null) {
                requesting = false;
                Logger.INSTANCE.e(tag, "bridgeService == null");
                return;
            }
            BridgeLazyConfig bridgeLazyConfig = bridgeService.initBridgeLazyConfig();
            if (bridgeLazyConfig != null) {
                // When auth is disabled the request is skipped without setting authLoaded, so a
                // later call checks again.
                if (!AuthInfoManager.getInstance().isAuthEnabled()) {
                    requesting = false;
                    return;
                }
                String TT_SCHEMA_PREFIX = "https://jsb.service.example/";
                NewAuthRequestApi api = RetrofitUtils.createOkService(TT_SCHEMA_PREFIX, NewAuthRequestApi.class);
                // The deployment key names the array in the request body and also selects the
                // matching entry under packages in the response.
                String path = bridgeLazyConfig.getDeploymentKey();

                // For a deployment key K the body becomes
                // {"common":{"aid":…,"app_version":…,"device_id":…,"os":0},"deployment":{"K":[{"local_version":0,"channel":"_jsb_auth"}]}}.
                JsonObject json = new JsonObject();

                JsonObject deployment = new JsonObject();
                JsonArray depVerJsonArray = new JsonArray();
                JsonObject innerObj = new JsonObject();
                JsonObject common = new JsonObject();
                common.addProperty("aid", bridgeLazyConfig.getAid());
                common.addProperty("app_version", bridgeLazyConfig.getAppVersion());
                common.addProperty("device_id", bridgeLazyConfig.getDeviceId());
                common.addProperty("os", 0);
                json.add("common", common);

                innerObj.addProperty("local_version", 0);
                innerObj.addProperty("channel", "_jsb_auth");
                depVerJsonArray.add(innerObj);
                deployment.add(path, depVerJsonArray);
                json.add("deployment", deployment);
                api.requesAuthInfo(json).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, SsResponse<String> ssResponse) {
                        Logger.INSTANCE.e(tag, "auth 请求成功: ");
                        // Cleared before parsing, so a JSONException still leaves the requester
                        // free to retry on the next call.
                        requesting = false;
                        String body = ssResponse.body();
                        try {
                            applyAuthResponse(body, path);
                            // Reached whenever applyAuthResponse returns normally, including its
                            // early returns for an empty body, a non-zero status or missing data
                            // or packages, so those outcomes also end further requests.
                            authLoaded = true;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        requesting = false;
                        Logger.INSTANCE.e(tag, "auth 请求异常: " + t.getMessage());
                    }
                });
            } else {
                requesting = false;
                Logger.INSTANCE.e(tag, "bridgeLazyConfig == null");
            }
        } catch (Throwable throwable) {
            requesting = false;
            Logger.INSTANCE.e(tag, "auth 请求异常: " + throwable.getMessage());
            JSONObject cost = new JSONObject();
            JsonUtils.optPut(cost, "auth_error_time_cost", (System.currentTimeMillis() - start));
            JSONObject error = new JSONObject();
            JsonUtils.optPut(error, "error_msg", "auth 请求异常: " + throwable.getMessage());
            JsonUtils.optPut(error, "error_code", 1);
            JsonUtils.optPut(error, "event_type", "requestAuth");
            BridgeMonitor.INSTANCE.monitorEvent(1, "requestAuth", cost, error);
        }
    }

    /**
     * Throws JSONException only when the body is not a JSON object; every other unexpected shape
     * is logged and returns normally.
     */
    private void applyAuthResponse(String response, String path) throws JSONException {
        if (TextUtils.isEmpty(response)) {
            Logger.INSTANCE.e(tag, "auth 请求成功，但是内容为空");
            return;
        }
        JSONObject root = new JSONObject(response);
        String message = root.optString("message");
        int status = root.optInt("status");
        // Only status 0 counts as success, and because optInt defaults to 0, a response with no
        // status field passes too.
        if (status != 0) {
            Logger.INSTANCE.e(tag, "auth 请求成功，但是返回结果不 success，message = " + message + " status = " + status);
            return;
        }
        JSONObject jsonObject = root.optJSONObject("data");
        if (jsonObject == null) {
            Logger.INSTANCE.e(tag, "auth 请求成功，但是 data 为空");
            return;
        }
        JSONObject packages = jsonObject.optJSONObject("packages");
        if (packages == null) {
            Logger.INSTANCE.e(tag, "auth 请求成功，但是 packages 为空");
            return;
        }
        // optString yields an empty string when packages has no entry for the key, and that value
        // is still passed on.
        String packageInfo = packages.optString(path);
        // The same string is saved first and then parsed.
        AuthInfoManager.getInstance().saveAuthInfo(packageInfo);
        AuthInfoManager.getInstance().parseAuthInfo(packageInfo);
    }
}
