// Stand-in for the passport (account) SDK's typed API response (absent here): the base response
// with the call's result object.
package com.bytedance.sdk.account.api.call;

public class c<T> extends BaseApiResponse {
    public T data;

    public c(boolean success, int error, String errorMsg, T data) {
        super(success, error, errorMsg);
        this.data = data;
    }
}
