/*
 * Declares access to the current account state: the session key, login and verification flags,
 * token, profile fields and the full UserModel. It also takes setters for the latest ApiResult and
 * for the account event listener.
 */
package com.bytedance.sdk.account.api;

import com.bytedance.sdk.account.user.UserModel;

public interface AccountService {

    String getSessionKey();

    void setApiResult(ApiResult result);

    void setEventListener(AccountEventListener listener);

    void setToken(String token);

    void setLoggedIn(boolean isLoggedIn);

    long getUserId();

    String getScreenName();

    String getAvatarUrl();

    String getMobile();

    String getEmail();

    boolean isLoggedIn();

    boolean isVerified();

    UserModel getUserModel();
}
