/*
 * invoke checks the request, keeps the context and type in fields, and opens the capture screen
 * with request code 4. The permission callback reports a refused camera through the kept context.
 * Later the host passes the activity result to onActivityResult, which encodes the photo kept for
 * that type and replies. The fields hold one pending request, so a second invoke before the result
 * replaces the context the reply goes to.
 */
package com.ss.android.bytedcert.web.v2.jsb.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import com.ss.android.bytedcert.flow.CertFlow;
import com.ss.android.bytedcert.ocr.ImageEncoder;
import com.ss.android.bytedcert.ocr.OCRTakePhotoActivity;
import com.ss.android.bytedcert.web.v2.jsb.AbsJsBridge;
import com.ss.android.cert.manager.constants.CertConstants;
import com.ss.android.cert.manager.permission.PermissionEntity;
import com.ss.android.cert.manager.permission.PermissionHelper;
import com.ss.android.cert.manager.web.jsb.CertJsBridgeContext;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Bridge handler for "bytedcert.takePhoto": opens the card capture screen for the asked photo
 * type; the photo stays cached for the flow's upload and its encoded image goes back to the page.
 */
public class TakePhotoJsb extends AbsJsBridge {
    /** Request code of the capture screen; OcrManualJsb uses 3. */
    private static final int REQUEST_TAKE_PHOTO = 4;
    /** The page's photo_type codes, in order: the card positions the capture screen knows. */
    private static final String[] TYPES = {"front", "back", "hold", "passport", "selfie"};

    private final CertFlow flow;
    /**
     * Set only after the type is validated, so earlier failures are answered through the call's
     * own context.
     */
    private CertJsBridgeContext bridgeContext;
    private String type;

    public TakePhotoJsb(CertFlow flow) {
        this.flow = flow;
    }

    @Override
    public void invoke(CertJsBridgeContext bridgeContext, Object... params) {
        if (bridgeContext == null || !"bytedcert.takePhoto".equals(params[0])) {
            return;
        }
        // A missing or non-Integer type becomes 0, which is "front"; type 2, for example, is
        // "hold".
        int photoType = params[1] instanceof Integer ? (Integer) params[1] : 0;
        // Any index outside 0 to 4, such as 5, fails at once without opening the screen.
        if (photoType < 0 || photoType >= TYPES.length) {
            onFailed(bridgeContext, CertConstants.ErrorConstants.TAKE_PHOTO_ERROR);
            return;
        }
        this.bridgeContext = bridgeContext;
        this.type = TYPES[photoType];
        OCRTakePhotoActivity.startVerification(bridgeContext.getActivity(), REQUEST_TAKE_PHOTO, flow.getLanguage(),
                new OCRTakePhotoActivity.OCRTakePhotoLauncher.LaunchBuilder(type)
                        .setFlowId(flow.getSessionId())
                        .setLanguage(flow.getLanguage())
                        .setShowAlbumEntry(true)
                        .build(),
                new PermissionHelper.EventReporter() {
                    @Override
                    public void onResult(String event, JSONObject eventParam) {
                        flow.sendEvent(event, eventParam);
                    }
                },
                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onPermissionResult(boolean isLivePermit, boolean isCameraPermit,
                            HashMap<String, PermissionEntity> permissions, String cancelReason) {
                        // Only the camera permission decides here; a refusal fails the kept
                        // request.
                        if (!isCameraPermit) {
                            onFailed(TakePhotoJsb.this.bridgeContext, CertConstants.ErrorConstants.CAMERA_PERMISSION_DENIED);
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Other request codes belong to other handlers sharing the same host.
        if (requestCode != REQUEST_TAKE_PHOTO) {
            return;
        }
        // Missing data or a missing status, which defaults to 1, both count as a user cancel; only
        // status 0 goes on.
        if (data == null || data.getIntExtra("status", 1) != 0) {
            onFailed(bridgeContext, CertConstants.ErrorConstants.USER_CANCEL);
            return;
        }
        String image = ImageEncoder.encode(type, 800, 85);
        // An empty or null encoding fails the request with OCR_IMAGE_ERROR.
        if (TextUtils.isEmpty(image)) {
            onFailed(bridgeContext, CertConstants.ErrorConstants.OCR_IMAGE_ERROR);
            return;
        }
        try {
            JSONObject result = new JSONObject();
            result.put("status_code", 0);
            result.put("description", "");
            // A success reply has status_code 0, an empty description, and data holding the image
            // and its type.
            result.put("data", new JSONObject().put("image", image).put("type", type));
            bridgeContext.sendSuccess(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures are sent through sendSuccess with a nonzero status_code and description taken from
     * the error pair, so the page finds them in data rather than in the error argument. A null
     * context sends nothing.
     */
    private static void onFailed(CertJsBridgeContext ctx, Pair<Integer, String> error) {
        if (ctx == null) {
            return;
        }
        try {
            ctx.sendSuccess(new JSONObject().put("status_code", error.first).put("description", error.second));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
