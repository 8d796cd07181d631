/*
 * Continues AliCloudCallback's mode 2 path once the video upload replies. Whatever the upload
 * outcome, including VIDEO_FILE_MISSING, it sends the SDK's original success flag and result data
 * to sendVerifyResult.
 */
package com.ss.android.bytedcert.face.flow;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.bytedcert.callback.VerifyCallbacks;
import com.ss.android.bytedcert.upload.BdResponse;
import com.ss.android.cert.manager.BoolResult;

import org.json.JSONObject;

public class VideoUploadCallback implements VerifyCallbacks.VerifySuccessListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final JSONObject resultJson;
    final BoolResult boolResult;
    final AliCloudCallback owner;
    VideoUploadCallback(AliCloudCallback pCallback, BoolResult pBoolResult, JSONObject resultJson) {
        this.owner = pCallback;
        this.boolResult = pBoolResult;
        this.resultJson = resultJson;
    }

    @Override
    public void onVerifySuccess(BdResponse baseResponse) {
        if (PatchProxy.proxy(new Object[]{baseResponse}, this, changeQuickRedirect, false, 11679).isSupported) {
            return;
        }

        // The upload response is not checked, so a failed upload still leads to the server query.
        owner.sendVerifyResult(boolResult.success, resultJson);
    }
}
