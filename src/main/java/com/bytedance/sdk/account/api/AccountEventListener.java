/*
 * Callback that receives an account event as an ApiResult.
 */
package com.bytedance.sdk.account.api;

public interface AccountEventListener {
    void onReceiveAccountEvent(ApiResult result);
}
