// Stand-in for the passport (account) SDK's call callback (absent here): it receives the response
// of one API call.
package com.bytedance.sdk.account.api.call;

public abstract class ApiCallback<T> {
    public abstract void onResponse(T response);
}
