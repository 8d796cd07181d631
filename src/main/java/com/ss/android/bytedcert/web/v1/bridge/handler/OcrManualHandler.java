/*
 * Launches a manual OCR capture screen for a detect type and returns its outcome to the bridge
 * caller. handle stores the bridge context and detect type in fields, then starts the capture with
 * an event reporter and a camera permission callback; both forward events to the certification
 * result for the given identity. handleResult is later given the screen's result Intent and
 * replies through the stored context. Because these fields are shared, handle must run before
 * handleResult, and a second handle call replaces the pending caller.
 */
package com.ss.android.bytedcert.web.v1.bridge.handler;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.sdk.bridge.model.BridgeResult;
import com.bytedance.sdk.bridge.model.IBridgeContext;
import com.ss.android.bytedcert.base2.BaseCertPresenter;
import com.ss.android.bytedcert.manager.BytedCertManager;
import com.ss.android.bytedcert.ocr.ImageEncoder;
import com.ss.android.bytedcert.ocr.OCRManualActivity;
import com.ss.android.bytedcert.web.v1.bridge.JsbHandler;
import com.ss.android.cert.manager.constants.CertConstants.ErrorConstants;
import com.ss.android.cert.manager.permission.PermissionEntity;
import com.ss.android.cert.manager.permission.PermissionHelper.EventReporter;
import com.ss.android.cert.manager.permission.PermissionHelper.PermissionCallback;

import java.util.HashMap;

import org.json.JSONObject;

public class OcrManualHandler extends JsbHandler {

    /**
     * Bridge context from the latest valid handle call. Replies from sendStatus and
     * sendImageResult go here and are dropped while it is null.
     */
    private IBridgeContext callback;

    /**
     * Detect type of the latest request, reused by handleResult to encode the captured image.
     */
    private String detectType;

    @Override
    public void handle(Context ctx, IBridgeContext bridgeContext, Object... params) {
        // params[0] must be a non-empty string, and params[1] and params[2] are also cast to
        // String, so the array needs at least three entries.
        if (ctx != null && params != null && !TextUtils.isEmpty((String) params[0]) && bridgeContext != null) {

            detectType = (String) params[0];
            String netIdentity = (String) params[1];
            String langCode = (String) params[2];
            // Stored before launch so that the permission callback and handleResult can reply
            // later.
            callback = bridgeContext;
            final String certificate = netIdentity;
            PermissionCallback permissionCallback = new PermissionCallback() {
                @Override
                public void onPermissionResult(boolean hasNecessaryPermission,
                                               boolean cameraPermission,
                                               HashMap<String, PermissionEntity> permissionEntities,
                                               String requestId) {
                    // A denied camera permission is reported at once with
                    // CAMERA_PERMISSION_DENIED, and the permit event below is still sent in either
                    // case.
                    if (!cameraPermission){
                        sendStatus(ErrorConstants.CAMERA_PERMISSION_DENIED);
                    }
                    JSONObject params = new JSONObject();
                    try {
                        params.put("camera_permit", cameraPermission
                                ? "has_permission"
                                : "no_permission");
                        // Any failure looking up the result or sending the event is caught and
                        // ignored, so event reporting cannot break the capture flow.
                        BytedCertManager.getInstance()
                                .getResult(certificate).sendEvent("manual_detection_camera_permit",params);
                    } catch (Exception e) {
                    }
                }
            };

            // language stays null when the result is missing or is not a BaseCertPresenter,
            // because the failed lookup or cast is caught.
            String language = null;
            try {
                language = ((BaseCertPresenter) BytedCertManager.getInstance().getResult(certificate)).getLanguage();
            } catch (Exception e) {
            }
            // The same language value goes to the activity and into its launch parameters.
            OCRManualActivity.startVerification(ctx, 3, language,
                    OCRManualActivity.newLaunchParams(detectType,
                            certificate, langCode,language),
                    new EventReporter() {
                        @Override
                        public void onResult(String event, JSONObject data) {
                            try {
                                BytedCertManager.getInstance().getResult(certificate).sendEvent(event, data);
                            } catch (Exception e) {

                            }
                        }
                    },
                    permissionCallback);
        } else {
            // The new bridgeContext is not stored on this path, so PARAM_ERROR reaches the
            // previously stored context, if there is one.
            sendStatus(ErrorConstants.PARAM_ERROR);
        }
    }


    /**
     * Reads the int "status" extra, which Bundle.getInt gives as 0 when absent. Status 0 encodes
     * the image for detectType and sends it with the identity extras, or sends OCR_RESULT_ERROR if
     * the encoding is empty. Any other status is passed back with an empty description; for
     * example, status 2 produces status_code 2.
     */
    public void handleResult(Intent data) {
        if (data != null && data.getExtras() != null) {
            int status = data.getExtras().getInt("status");
            if (status == 0) {
                String imgBase64 = ImageEncoder.encode(detectType, 800, 85);
                if (TextUtils.isEmpty(imgBase64)) {
                    sendStatus(ErrorConstants.OCR_RESULT_ERROR);
                } else {
                    sendImageResult(imgBase64, data);
                }
            } else {
                sendStatus(new Pair<Integer, String>(status, ""));
            }
        } else {
            sendStatus(ErrorConstants.OCR_RESULT_ERROR);
        }

    }

    private void sendImageResult(String imgBase64, Intent data) {

        JSONObject result = new JSONObject();
        JSONObject status = new JSONObject();
        try {
            // The success reply nests the image and identity fields under data, alongside
            // status_code 0 and an empty description.
            result.put("status_code", 0);
            result.put("description", "");

            status.put("image", imgBase64);
            if (data != null) {
                // getString returns null for an absent key, and JSONObject.put with a null value
                // removes the key, so a missing identity field is left out.
                status.put("identity_code", data.getExtras().getString("identity_code"));
                status.put("identity_name", data.getExtras().getString("identity_name"));
            }
            result.put("data", status);

            if(callback != null) {
                callback.callback(BridgeResult.Companion.createSuccessResult(result));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Used both for errors and for non-zero screen statuses. The reply is a success result whose
     * status_code distinguishes them, and nothing is sent when no context was stored.
     */
    private void sendStatus(Pair<Integer, String> status) {
        JSONObject result = new JSONObject();
        try {
            result.put("status_code", status.first);
            result.put("description", status.second);

            if(callback != null) {
                callback.callback(BridgeResult.Companion.createSuccessResult(result));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
