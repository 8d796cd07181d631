/*
 * Splits an API callback into success and error paths. onResponse sends successful responses to
 * onSuccess and failed ones to onError with the response's error code. A failure reaches
 * onErrorMessage instead only when a subclass makes both isRetryable and hasErrorMessage return
 * true. With the defaults, every failure goes to onError.
 */
package com.bytedance.sdk.account;

import com.bytedance.sdk.account.api.call.ApiCallback;
import com.bytedance.sdk.account.api.call.BaseApiResponse;

public abstract class ResponseHandler<T extends BaseApiResponse> extends ApiCallback<T> {

    @Override
    public void onResponse(T response) {
        // response must be non-null; a null response throws here before any hook runs.
        if (response.success) {
            onSuccess(response);
        } else if (isRetryable(response)) {
            if (hasErrorMessage(response)) {
                onErrorMessage(response, getErrorMessage(response));
            } else {
                onError(response, response.error);
            }
        } else {
            onError(response, response.error);
        }
    }

    /**
     * @deprecated 默认返回 false
     */
    @Deprecated
    public boolean isRetryable(T response) {
        return false;
    }

    /**
     * @deprecated 默认返回 false
     */
    @Deprecated
    public boolean hasErrorMessage(T response) {
        return false;
    }

    /**
     * @deprecated 默认返回 null
     */
    @Deprecated
    public String getErrorMessage(T response) {
        return null;
    }

    public abstract void onSuccess(T response);

    /**
     * @deprecated 默认为空实现
     */
    @Deprecated
    public void onErrorMessage(T response, String errorMsg) {

    }

    public abstract void onError(T response, int errorCode);
}
