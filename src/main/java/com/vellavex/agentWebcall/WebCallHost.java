/*
 * Application-side hooks the call service uses for tokens, app method calls and initKtx after
 * leaving a call.
 */
package com.vellavex.agentWebcall;

import java.util.HashMap;

import org.json.JSONException;

public interface WebCallHost {
    void requestToken(TokenCallback callback); // 请求令牌
    void initKtx() throws JSONException;
    void callAppMethod(int code, HashMap<String, Object> params);
}
