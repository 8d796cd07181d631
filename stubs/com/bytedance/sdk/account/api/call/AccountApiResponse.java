// Stand-in for the passport (account) SDK's session response (absent here): the base response with
// the session result of the call.
package com.bytedance.sdk.account.api.call;

public class AccountApiResponse<K> extends BaseApiResponse {
    public K result;

    public AccountApiResponse(boolean success, int error, String errorMsg, K result) {
        super(success, error, errorMsg);
        this.result = result;
    }
}
