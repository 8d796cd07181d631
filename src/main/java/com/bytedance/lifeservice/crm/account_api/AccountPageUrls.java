/*
 * Exposes one fixed account page address, kept in a private constant, through a static getter.
 */
package com.bytedance.lifeservice.crm.account_api;

import kotlin.Metadata;

@Metadata
public final class AccountPageUrls {
    private static final String pageUrl = "https://static.example/obj/pages/account-page.html";

    public static final String getPageUrl() {
        return pageUrl;
    }
}
