/*
 * Declares fetching user info for a session key with extra parameters, delivering a UserInfo to
 * the callback; the second form adds an options map and an insecure flag.
 */
package com.bytedance.sdk.account.api;

import com.bytedance.sdk.account.api.response.UserInfo;
import com.bytedance.sdk.account.api.call.ApiCallback;

import java.util.Map;

public interface UserInfoApi {
    void fetchUserInfo(String sessionKey, Map<String, String> params,
                       ApiCallback<UserInfo> callback);

    void fetchUserInfoWithOptions(String sessionKey, Map<String, String> params,
                                  Map<String, String> opts, boolean insecure, ApiCallback<UserInfo> callback);
}
