/*
 * Adapts ResponseHandler to a typed response: each inherited hook casts the BaseApiResponse to T
 * and forwards it to a typed method. Subclasses implement onSuccessResponse and onErrorResponse.
 * The retry and message checks are final and read the response's result. A failed response whose
 * result both allows retry and has a message is therefore routed to onErrorMessage rather than
 * onError.
 */
package com.bytedance.sdk.account;

import com.bytedance.sdk.account.api.call.AccountApiResponse;
import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.model.result.SessionInfo;

public abstract class TypedResponseHandler<T extends AccountApiResponse<K>, K extends SessionInfo> extends ResponseHandler {

    @Override
    public void onError(BaseApiResponse response, int errorCode) {
        onErrorResponse((T) response, errorCode);
    }

    @Override
    public void onSuccess(BaseApiResponse response) {
        onSuccessResponse((T) response);
    }

    @Deprecated
    @Override
    public boolean isRetryable(BaseApiResponse response) {
        return checkRetryable((T) response);
    }

    @Deprecated
    @Override
    public boolean hasErrorMessage(BaseApiResponse response) {
        return checkErrorMessage((T) response);
    }

    @Deprecated
    @Override
    public String getErrorMessage(BaseApiResponse response) {
        return findErrorMessage((T) response);
    }

    public abstract void onSuccessResponse(T response);

    public abstract void onErrorResponse(T response, int errorCode);

    @Deprecated
    public final boolean checkRetryable(T response) {
        // A missing response or result counts as not retryable, so the failure falls through to
        // onError.
        if (response == null || response.result == null) {
            return false;
        }
        return response.result.canRetry();
    }

    @Deprecated
    public final boolean checkErrorMessage(T response) {
        if (response == null || response.result == null) {
            return false;
        }
        return response.result.hasMessage();
    }

    @Deprecated
    public final String findErrorMessage(T response) {
        // Returns the result's message field as is, and null when there is no response or no
        // result.
        if (response == null || response.result == null) {
            return null;
        }
        return response.result.message;
    }
}
