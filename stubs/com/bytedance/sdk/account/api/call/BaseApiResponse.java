// Stand-in for the passport (account) SDK's API response base (absent here): success, error code
// and messages of one call.
package com.bytedance.sdk.account.api.call;

public class BaseApiResponse {
    public boolean success;
    public int error;
    public String errorMsg;
    public String mDetailErrorMsg;

    public BaseApiResponse(boolean success, int error, String errorMsg) {
        this.success = success;
        this.error = error;
        this.errorMsg = errorMsg;
        this.mDetailErrorMsg = errorMsg;
    }
}
