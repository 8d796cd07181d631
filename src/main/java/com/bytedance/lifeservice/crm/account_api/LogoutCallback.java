/*
 * Receives a logout outcome: onDone, or onFail carrying a String.
 */
package com.bytedance.lifeservice.crm.account_api;

import kotlin.Metadata;

@Metadata
public interface LogoutCallback {
    void onDone();

    void onFail(String str);
}
