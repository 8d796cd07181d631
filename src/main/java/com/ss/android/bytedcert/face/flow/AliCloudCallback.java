/*
 * Takes the result of the "aliCloud" face check started by FaceDetectFlow.checkCameraAndVerify,
 * reports it, may upload the recorded video, and then asks the server for the verification
 * outcome. onResult sends an event with the SDK return and reads "videoFilePath" from the result
 * data. In mode 2 it waits for the upload and lets VideoUploadCallback call sendVerifyResult. In
 * mode 3 it starts the upload, ignores its reply and queries at once; any other mode queries at
 * once. ServerResultCallback receives the server reply and finishes the flow through the shared
 * flow field.
 */
package com.ss.android.bytedcert.face.flow;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.cert.manager.callback.AuthCallback;
import com.ss.android.cert.manager.model.CertResult;
import com.ss.android.cert.manager.BoolResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AliCloudCallback implements AuthCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * ServerResultCallback and VideoUploadCallback reach the flow through this owner's field to
     * report, query and finish.
     */
    final FaceDetectFlow flow;
    /**
     * Taken from params.aliVideoMode. A value of 2 waits for the video upload and 3 uploads
     * without waiting. A value of 1 makes ServerResultCallback store the video path in the frame
     * config.
     */
    final int mode;

    AliCloudCallback(FaceDetectFlow pFlow, int pMode) {
        this.flow = pFlow;
        this.mode = pMode;
    }

    @Override
    public void onResult(CertResult certResult) {
        // The face service and CertManager answer this callback with a BoolResult.
        final BoolResult pBoolResult = (BoolResult) certResult;
        // When the proxy reports the call as handled, the body is skipped and nothing is reported
        // or queried.
        if (PatchProxy.proxy(new Object[]{pBoolResult}, this, AliCloudCallback.changeQuickRedirect, false, 11681).isSupported) {
            return;
        }
        //上报 activity返回结果
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sdk_result", pBoolResult.success ? "success" : "fail");
            jsonObject.put("cert_code", String.valueOf(pBoolResult.errorCode));
            jsonObject.put("cert_sub_code", String.valueOf(pBoolResult.detailErrorCode));
        } catch (Exception e) {
        }
        // Sent even if a put threw, carrying whichever keys were set before the failure.
        flow.sendEvent("face_detection_sdk_return", jsonObject);

        //检查是否需要上传视频
        JSONObject result = pBoolResult.resultData == null ? new JSONObject() : pBoolResult.resultData;
        // optString gives an empty string when the key is absent, and uploadVideo then answers
        // with VIDEO_FILE_MISSING instead of posting.
        String filePath = result.optString("videoFilePath");
        //视频上传完成才向服务器请求结果
        if (mode == 2) {
            // Returns here so the server is queried only from VideoUploadCallback, after the
            // upload replies. A missing file still reaches that callback, so the query still
            // happens.
            flow.uploadVideo(filePath, new VideoUploadCallback(this, pBoolResult, result));
            return;
        } else if (mode == 3) {
            // The upload reply goes to EmptyResultCallback and is dropped, so the query below
            // starts without waiting for the upload.
            flow.uploadVideo(filePath, new EmptyResultCallback(this));
        }
        // Passes the SDK's own success flag; the server's verdict arrives later in
        // ServerResultCallback.
        sendVerifyResult(pBoolResult.success, result);
    }

    /**
     * 获取 sdk 返回结果, 并向服务器请求验证数据
     */
    final void sendVerifyResult(boolean success, JSONObject pResult) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), pResult}, this, AliCloudCallback.changeQuickRedirect, false, 11680).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("verify_channel", "aliCloud");
        if (pResult != null) {
            // optInt yields 0 and optString yields an empty string when "code" or "reason" is
            // missing, so both keys are always sent for a non-null result.
            params.put("sdk_code", String.valueOf(pResult.optInt("code")));
            params.put("sdk_sub_code", pResult.optString("reason"));
        }


        // ServerResultCallback keeps the SDK result and success flag so it can attach them to the
        // final response.
        flow.getFlowController().queryFaceResult(new ServerResultCallback(this, pResult, success), flow.getSessionId(), flow.buildParamMap(params));
    }
}
