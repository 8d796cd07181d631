/*
 * Declares two ways to issue an account request by URL: one reports to an AccountListener, and the
 * other takes extra parameters and a callback typed for LogoutResponse.
 */
package com.bytedance.sdk.account.api;

import com.bytedance.sdk.account.api.listener.AccountListener;
import com.bytedance.sdk.account.api.call.ApiCallback;
import com.bytedance.sdk.account.api.call.LogoutResponse;

import java.util.Map;

public interface AccountCallService {
    void sendRequest(String url, AccountListener listener);

    void sendRequestWithCallback(String url, Map params, ApiCallback<LogoutResponse> callback);
}
