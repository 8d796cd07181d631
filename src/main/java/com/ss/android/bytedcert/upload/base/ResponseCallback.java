/*
 * Callback that receives a typed result with its header, either alone or with a boolean state.
 */
package com.ss.android.bytedcert.upload.base;

public interface ResponseCallback<T extends BaseResult, R extends ResponseHeader> {
    void onResponse(T result, R header);

    void onResponseWithState(T result, R header, boolean state);
}
