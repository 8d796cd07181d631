/*
 * Builds HTTPS account endpoints by prefixing a path with the host read from the AccountConfig
 * singleton. The host is read on every call, so a changed host applies to URLs built afterwards.
 */
package com.bytedance.sdk.account.api;

import com.ss.android.account.AccountConfig;

public class ApiUrls {
    protected static String getHost() {
        return AccountConfig.getInstance().getHost();
    }

    public static String buildUrl(String path) {
        return "https://" + getHost() + path;
    }

    public static String getAccountInfoUrl() {
        return buildUrl("/passport/account/info/v2/");
    }

    public static String getLogoutUrl() {
        return buildUrl("/passport/user/logout/");
    }
}
