/*
 * Builds full HTTPS endpoints for sending a mobile verification code and for SMS-only login, using
 * the inherited host-based URL builder.
 */
package com.bytedance.sdk.account;

import com.bytedance.sdk.account.api.ApiUrls;

public class AccountUrls extends ApiUrls {
    public static String getSendCodeUrl() {
        return buildUrl("/passport/mobile/send_code/v1/");
    }

    public static String getSmsLoginUrl() {
        return buildUrl("/passport/mobile/sms_login_only/");
    }
}
