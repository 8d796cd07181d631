/*
 * Receives a login outcome: onDone, or onFail carrying a String.
 */
package com.bytedance.lifeservice.crm.account_api;

import kotlin.Metadata;

@Metadata
public interface LoginCallback {
    void onDone();

    void onFail(String str);
}
