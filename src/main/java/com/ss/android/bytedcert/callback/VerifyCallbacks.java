/*
 * Groups three listeners that each receive a BdResponse: completion, success, and failure, which
 * also gets a code and a message.
 */
package com.ss.android.bytedcert.callback;

import com.ss.android.bytedcert.upload.BdResponse;

public interface VerifyCallbacks {

    public interface VerifyCompleteListener {
        void onVerifyComplete(BdResponse bdResponse);
    }

    public interface VerifyFailureListener {
        void onFailure(BdResponse bdResponse, String code, String message);
    }

    public interface VerifySuccessListener {
        void onVerifySuccess(BdResponse bdResponse);
    }
}
