/*
 * Implements the cert manager's verification entry points by forwarding them to the
 * BytedCertManager singleton. Face checks go through a FaceDetectRequest whose completion listener
 * turns the BdResponse into a CertResult for the caller's callback. Full certification hands the
 * callback straight to a CertFlowConfig. Both paths pass the caller's parameter map and add
 * use_new_api=true. No JSON requester or params filter is supplied.
 */
package com.ss.android.bytedcert;

import android.app.Activity;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.bytedcert.callback.VerifyCallbacks;
import com.ss.android.bytedcert.upload.BdResponse;
import com.ss.android.bytedcert.manager.BytedCertManager;
import com.ss.android.bytedcert.flow.CertFlowConfig;
import com.ss.android.bytedcert.face.flow.FaceDetectRequest;
import com.ss.android.cert.manager.depend.JsonRequester;
import com.ss.android.cert.manager.depend.ParamsFilter;
import com.ss.android.cert.manager.service.VerifyFlow;
import com.ss.android.cert.manager.callback.ActivityAuthCallback;
import com.ss.android.cert.manager.model.CertResult;

import java.util.Map;

public class CertManagerAdapter implements VerifyFlow {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void startFaceVerify(Activity activity, Map<String, String> map, ActivityAuthCallback callback) {
        // The face request starts only when the patch hook does not take over the call; otherwise
        // this method does nothing.
        if (!PatchProxy.proxy(new Object[]{activity, map, callback}, this, changeQuickRedirect, false, 10865).isSupported) {
            // The listener captures callback and uses it whenever the manager reports completion.
            // The use_new_api=true flag is added after the caller's map is set.
            BytedCertManager.getInstance().startFaceDetect(new FaceDetectRequest.Builder(activity).setParams(map).addParam("use_new_api", "true").setConfig(new VerifyCallbacks.VerifyCompleteListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onVerifyComplete(BdResponse bdResponse) {
                    if (!PatchProxy.proxy(new Object[]{bdResponse}, this, changeQuickRedirect, false, 10864).isSupported) {
                        // Convert the face verification response into the cert manager result
                        CertResult certResult = new CertResult();
                        certResult.errorCode = bdResponse.errorCode;
                        certResult.errorMsg = bdResponse.errorMsg;
                        certResult.resultData = bdResponse.resultData;
                        certResult.videoPath = bdResponse.getVideoPath();
                        // The callback runs after all four fields are copied; it is not
                        // null-checked, so a null callback throws a NullPointerException here.
                        callback.onResult(certResult);
                    }
                }
            }).build());
        }
    }

    @Override
    public JsonRequester getJsonRequester() {
        // Always returns null, so this adapter supplies no JSON requester.
        return null;
    }

    @Override
    public ParamsFilter getParamsFilter() {
        // Always returns null, so this adapter supplies no params filter.
        return null;
    }

    @Override
    public void startCertVerify(Activity activity, Map<String, String> map, ActivityAuthCallback callback) {
        if (!PatchProxy.proxy(new Object[]{activity, map, callback}, this, changeQuickRedirect, false, 10866).isSupported) {
            // Unlike the face path, the caller's callback goes to the flow config directly, so the
            // flow's result reaches it without conversion here.
            BytedCertManager.getInstance().startCertFlow(new CertFlowConfig.Builder(activity).setParams(map).addParam("use_new_api", "true").setResultCallback(callback).build());
        }
    }
}
