/*
 * Discards the reply of the video upload that AliCloudCallback starts in mode 3, so the
 * verification query never waits on that upload.
 */
package com.ss.android.bytedcert.face.flow;

import com.ss.android.bytedcert.callback.VerifyCallbacks;
import com.ss.android.bytedcert.upload.BdResponse;

class EmptyResultCallback implements VerifyCallbacks.VerifySuccessListener {

    final AliCloudCallback owner;
    EmptyResultCallback(AliCloudCallback pOwner) {
        this.owner = pOwner;
    }

    @Override
    public void onVerifySuccess(BdResponse baseResponse) {
        //NOP
    }
}
