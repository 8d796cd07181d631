package com.bytedance.lifeservice.crm.account_api;

import kotlin.i;

/**
 * onFail receives a message describing why logout failed.
 */
@i
public interface LogoutCallback {
    void onDone();

    void onFail(String str);
}
