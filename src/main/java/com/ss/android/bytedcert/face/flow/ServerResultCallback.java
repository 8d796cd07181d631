/*
 * Handles the server's reply to the aliCloud result query started by
 * AliCloudCallback.sendVerifyResult and ends the flow. Outside the JSB flow it first reports the
 * flow end, then reports the final result with any cert codes. In mode 1 it stores the SDK video
 * path, attaches the raw SDK result under "raw_data", and finishes through finishWithResult.
 */
package com.ss.android.bytedcert.face.flow;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.bytedcert.callback.VerifyCallbacks;
import com.ss.android.bytedcert.upload.BdResponse;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerResultCallback implements VerifyCallbacks.VerifySuccessListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final JSONObject sdkResult;
    final AliCloudCallback owner;
    final boolean success;
    ServerResultCallback(AliCloudCallback pOwner, JSONObject pSdkReuslt, boolean success) {
        this.owner = pOwner;
        this.sdkResult = pSdkReuslt;
        this.success = success;
    }

    @Override
    public void onVerifySuccess(BdResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11678).isSupported) {
            return;
        }

        if (!owner.flow.isJsbFlow()) {
            //上报 业务服务器返回验证结果
            boolean webReqSucc = (sdkResult != null && sdkResult.optInt("code") != 1003);
            owner.flow.reportVerifyResult(response, webReqSucc, null);
        }

        HashMap<String, String> map = new HashMap<String, String>();
        if (response.resultData != null) {
            if (response.resultData.has("cert_code")) {
                map.put("cert_code", response.resultData.optString("cert_code"));
            }
            if (response.resultData.has("cert_sub_code")) {
                map.put("cert_sub_code", response.resultData.optString("cert_sub_code"));
            }
        }
        // success is the SDK's flag from AliCloudCallback, not the server's verdict, which is
        // carried in response.
        owner.flow.reportFinalResult(response, success, map);

        if (owner.mode == 1 && sdkResult != null) {
            // Set before finishWithResult, so finishFlow copies this path into the response.
            owner.flow.frameConfig.videoPath = sdkResult.optString("videoFilePath");
        }
        if (response.resultData == null) {
            response.resultData = new JSONObject();
        }
        try {
            // A null sdkResult removes "raw_data" instead of storing a value, as org.json's put
            // does with null.
            response.resultData.put("raw_data", sdkResult);
        } catch (JSONException e) {
        }

        owner.flow.finishWithResult(response);
    }
}
