package com.bytedance.lifeservice.crm.account_api;

import kotlin.i;

/**
 * onFail receives a message describing why login failed.
 */
@i
public interface LoginCallback {
    void onDone();

    void onFail(String str);
}
