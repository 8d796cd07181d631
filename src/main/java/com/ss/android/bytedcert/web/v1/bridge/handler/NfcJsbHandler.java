/*
 * Routes NFC bridge events, named in params[0], to the NFC flow controller that the certification
 * manager supplies at construction. A capability query reports canProceed's value as text, start
 * prepares and then starts a flow, and stop releases it. All three answer through sendResult,
 * which builds a JSON object with an optional status pair and result string. When no controller
 * was supplied, each action does nothing.
 */
package com.ss.android.bytedcert.web.v1.bridge.handler;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.sdk.bridge.model.BridgeResult;
import com.bytedance.sdk.bridge.model.IBridgeContext;
import com.ss.android.bytedcert.callback.CertMarker;
import com.ss.android.bytedcert.callback.CertTagMarker;
import com.ss.android.bytedcert.config.FlowController;
import com.ss.android.bytedcert.manager.BytedCertManager;
import com.ss.android.bytedcert.web.v1.bridge.JsbHandler;
import com.ss.android.cert.manager.constants.CertConstants.ErrorConstants;
import com.ss.android.cert.manager.CertLogger;

import org.json.JSONObject;

public class NfcJsbHandler extends JsbHandler {

    @Override
    public void handle(Context ctx, IBridgeContext bridgeContext, Object... params) {

        // A null context or parameter array is answered with PARAM_ERROR, but no bridge context is
        // passed, so sendResult only logs it.
        if (ctx == null || params == null) {
            sendResult(null, ErrorConstants.PARAM_ERROR, "");
            return;
        }
        // An empty event name returns without any reply.
        final String event = (String) params[0];
        if (TextUtils.isEmpty(event)) {
            return;
        }
        switch (event) {
            case "bytedcert.caniuseNFC":
                // Each event's arguments are type-checked; a mismatched argument skips the action
                // and sends no reply.
                if (params[1] instanceof CertTagMarker) {
                    // ctx is cast to Activity here and in the other branches, so callers must pass
                    // an Activity context.
                    getNfcStatus((Activity) ctx, bridgeContext, (CertTagMarker) params[1]);
                }
                break;
            case "bytedcert.startNFC":
                // startNFC needs a non-empty flow type in params[1] and a CertMarker in params[2].
                if (!TextUtils.isEmpty((String) params[1]) && params[2] instanceof CertMarker) {
                    startNfc((Activity) ctx, bridgeContext, (String) params[1], (CertMarker) params[2]);
                }
                break;
            case "bytedcert.stopNFC":
                stopNfc((Activity) ctx);
                break;
            default:
                break;
        }
    }

    /**
     * Resolved once in the constructor and may be null; each public action checks it before use.
     */
    private final FlowController nfcManager;

    public NfcJsbHandler() {
        nfcManager = BytedCertManager.getInstance().getNfcService();
    }

    public void getNfcStatus(Context context, IBridgeContext bridgeContext, CertTagMarker certTagMarker) {
        if (nfcManager != null) {
            // String.valueOf turns canProceed's return value into text, which is sent as the
            // result field.
            final String status = String.valueOf(nfcManager.canProceed(context, certTagMarker));
            sendResult(bridgeContext, null, status);
        }
    }

    public void startNfc(Activity act, IBridgeContext bridgeContext, String flowType, CertMarker certMarker) {
        if (nfcManager != null) {
            // prepare runs before start on the same activity. The empty reply goes out once start
            // returns, not when the flow finishes.
            nfcManager.prepare(act);
            nfcManager.start(act, flowType, certMarker);
            sendResult(bridgeContext, null, "");
        }
    }

    public void stopNfc(Activity context) {
        if (nfcManager != null) {
            nfcManager.release(context);
            // No bridge context is passed here, so the reply is only logged.
            sendResult(null, null, "");
        }
    }

    public void sendResult(IBridgeContext bridgeContext,
                           Pair<Integer, String> result,
                           String data) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (result != null) {
                jsonObject.put("status_code", result.first);
                jsonObject.put("description", result.second);
            }
            // An empty data string leaves out the result key, so a null pair with empty data
            // produces an empty object.
            if (!TextUtils.isEmpty(data)) {
                jsonObject.put("result", data);
            }
            // Every reply, error pairs included, is sent as a success result; the caller reads
            // status_code to tell them apart.
            if (bridgeContext != null) {
                bridgeContext.callback(BridgeResult.Companion.createSuccessResult(jsonObject));
            }else {
                CertLogger.log("NFCMangerJSB", "brigeContext is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
