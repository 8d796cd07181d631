/*
 * Bridges the web call "bytedcert.takeOCRPhoto" to a native manual OCR capture screen and sends
 * the captured image back to the page. invoke keeps the image type and bridge context in fields
 * and launches OCRManualActivity with request code 3. It forwards that screen's events and its
 * camera-permission outcome to the flow result named by flowId. onActivityResult later reads the
 * fields to encode and return the image, so invoke must run first on the same instance. Success
 * and failure both reach the page through sendSuccess and differ only in status_code.
 */
package com.ss.android.bytedcert.web.v2.jsb.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import com.ss.android.bytedcert.manager.BytedCertManager;
import com.ss.android.bytedcert.base2.BaseCertPresenter;
import com.ss.android.bytedcert.ocr.ImageEncoder;
import com.ss.android.bytedcert.ocr.OCRManualActivity;
import com.ss.android.bytedcert.web.v2.jsb.AbsJsBridge;
import com.ss.android.cert.manager.constants.CertConstants;
import com.ss.android.cert.manager.permission.PermissionEntity;
import com.ss.android.cert.manager.permission.PermissionHelper;
import com.ss.android.cert.manager.web.jsb.CertJsBridgeContext;

import java.util.HashMap;

import org.json.JSONObject;

public class OcrManualJsb extends AbsJsBridge {
    private static final long serialVersionUID = -3261098634240222760L;

    private String type;
    private CertJsBridgeContext bridgeContext;

    @Override
    public void invoke(final CertJsBridgeContext bridgeContext, Object... params) {
        if (bridgeContext == null) {
            return;
        }

        // params[0] is the method name, followed by the image type, flow id and cert code in
        // positions 1 to 3. The casts throw if the page passes other types.
        if ("bytedcert.takeOCRPhoto".equals((String) params[0])) {
            // Kept in a field because onActivityResult passes it to ImageEncoder.encode once the
            // capture screen returns.
            this.type = (String) params[1];
            final String flowId = (String) params[2];
            final String certCode = (String) params[3];
            // Stored so that the later asynchronous result in onActivityResult can reply to the
            // same page.
            this.bridgeContext = bridgeContext;

            final PermissionHelper.PermissionCallback permissionCallback = new PermissionHelper.PermissionCallback() {
                @Override
                public void onPermissionResult(boolean isLivePermit, boolean isCameraPermit, HashMap<String, PermissionEntity> permissions, String cancelReason) {
                    // A denied camera replies with CAMERA_PERMISSION_DENIED, but the event below
                    // is still sent whether or not permission was granted.
                    if (!isCameraPermit) {
                        onFailed(CertConstants.ErrorConstants.CAMERA_PERMISSION_DENIED);
                    }

                    JSONObject object = new JSONObject();
                    try {
                        object.put("camera_permit", isCameraPermit ? "has_permission" : "no_permission");
                    } catch (Exception ignored) {
                    }

                    // Reports the outcome as "has_permission" or "no_permission" under the
                    // "manual_detection_camera_permit" event of this flow.
                    BytedCertManager.getInstance().getResult(flowId).sendEvent("manual_detection_camera_permit", object);
                }
            };

            // language stays null when the flow result is not a BaseCertPresenter, because the
            // cast throws, or when the lookup fails. The null is passed on to the launch.
            String language = null;
            try {
                language = ((BaseCertPresenter) BytedCertManager.getInstance().getResult(flowId)).getLanguage();
            } catch (Exception ignored) {
            }
            // Request code 3 must match the check in onActivityResult, or the result will be
            // ignored.
            OCRManualActivity.startVerification(bridgeContext.getActivity(), 3, language, OCRManualActivity.newLaunchParams(type, flowId, certCode, language), new PermissionHelper.EventReporter() {
                @Override
                public void onResult(String event, JSONObject eventParam) {
                    try {
                        // Failures to report an event are swallowed so they do not interrupt the
                        // capture screen.
                        BytedCertManager.getInstance().getResult(flowId).sendEvent(event, eventParam);
                    } catch (Exception ignored) {
                    }
                }
            }, permissionCallback);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // 3 is the request code used when launching OCRManualActivity
        if (requestCode == 3) {
            if (data != null && data.getExtras() != null) {
                // getInt returns 0 when "status" is absent, so extras without a status are handled
                // as a success.
                int status = data.getExtras().getInt("status");
                if (status == 0) {
                    // An empty encoding means no usable image was produced, and it is reported as
                    // OCR_IMAGE_ERROR rather than as success.
                    String base64Image = ImageEncoder.encode(type, 800, 85);
                    if (TextUtils.isEmpty(base64Image)) {
                        onFailed(CertConstants.ErrorConstants.OCR_IMAGE_ERROR);
                    } else {
                        onSuccess(base64Image, data);
                    }
                } else {
                    // A non-zero status from the capture screen is passed through unchanged as
                    // status_code, with an empty description.
                    onFailed(new Pair<>(status, ""));
                }
            } else {
                // A missing result intent or extras bundle is treated the same as a failed
                // encoding.
                onFailed(CertConstants.ErrorConstants.OCR_IMAGE_ERROR);
            }
        }
    }

    /**
     * Replies with {"status_code":0,"description":"","data":{"image":..., "identity_code":...,
     * "identity_name":...}}.
     */
    private void onSuccess(String base64Image, Intent data) {
        JSONObject dataObject = new JSONObject();
        JSONObject listener = new JSONObject();
        try {
            dataObject.put("status_code", 0);
            dataObject.put("description", "");
            listener.put("image", base64Image);
            if (data != null && data.getExtras() != null) {
                // getString yields null for an absent key, and JSONObject.put with a null value
                // leaves the key out of the reply.
                listener.put("identity_code", data.getExtras().getString("identity_code"));
                listener.put("identity_name", data.getExtras().getString("identity_name"));
            }
            dataObject.put("data", listener);
            if (bridgeContext != null) {
                bridgeContext.sendSuccess(dataObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures also go through sendSuccess, so the page tells them apart only by the non-zero code
     * in params.first. The text in params.second becomes the description.
     */
    private void onFailed(Pair<Integer, String> params) {
        JSONObject dataObject = new JSONObject();
        try {
            dataObject.put("status_code", params.first);
            dataObject.put("description", params.second);
            if (bridgeContext != null) {
                bridgeContext.sendSuccess(dataObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
