/*
 * Exposes NFC reading to the web page through the FlowController taken from the cert manager's NFC
 * service when the bridge is built. invoke routes by the action name in data[0] to a capability
 * check, a start or a stop, and each handler does nothing, sending no reply, while that service is
 * null. Replies are built by onJSBCallback as JSON with an optional "result" string, and onDestroy
 * releases NFC through the same stop path.
 */
package com.ss.android.bytedcert.web.v2.jsb.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.ss.android.bytedcert.callback.CertMarker;
import com.ss.android.bytedcert.callback.CertTagMarker;
import com.ss.android.bytedcert.config.FlowController;
import com.ss.android.bytedcert.flow.CertFlow;
import com.ss.android.bytedcert.manager.BytedCertManager;
import com.ss.android.bytedcert.web.v2.jsb.AbsJsBridge;
import com.ss.android.cert.manager.CertLogger;
import com.ss.android.cert.manager.web.WebBridgeHost;
import com.ss.android.cert.manager.web.jsb.CertJsBridgeContext;

import org.json.JSONObject;

public class NFCJsb extends AbsJsBridge {

    private static final long serialVersionUID = -199946881515079350L;
    private final CertFlow mFlow;
    private final WebBridgeHost.JsbAbility ablility;
    /**
     * Fetched once in the constructor; when it is null every NFC call becomes a no-op with no
     * reply.
     */
    private final FlowController nfcService;

    public NFCJsb(CertFlow flow, WebBridgeHost.JsbAbility ability) {
        mFlow = flow;
        this.ablility = ability;
        this.nfcService = BytedCertManager.getInstance().getNfcService();
    }

    @Override
    public void invoke(final CertJsBridgeContext bridgeContext, Object... data) {
        if (bridgeContext == null) {
            return;
        }
        final String action = (String) data[0];

        // A null or empty action is ignored, and unknown actions match no case, so the page gets
        // no reply.
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case "bytedcert.caniuseNFC":
                    // An empty marker is passed to canProceed.
                    CertTagMarker certTagMarker = new CertTagMarker() {
                    };
                    canIUseNFC(bridgeContext.getActivity(), bridgeContext, certTagMarker);
                    break;
                case "bytedcert.startNFC":
                    final String flowParams = (String) data[1];
                    // An empty flow-params string skips the start and sends no reply.
                    if (!TextUtils.isEmpty(flowParams)) {
                        CertMarker certMarker = new CertMarker() {
                        };
                        startNFC(bridgeContext.getActivity(), bridgeContext, flowParams, certMarker);
                    }
                    break;
                case "bytedcert.stopNFC":
                    stopNFC(bridgeContext.getActivity());
                    break;
            }
        }
    }

    /**
     * 判断是否支持 NFC 功能
     */
    private void canIUseNFC(Context context, CertJsBridgeContext bridgeContext, CertTagMarker certTagMarker) {
        if (nfcService != null) {
            // The value from canProceed is turned into a string with String.valueOf and returned
            // as "result".
            onJSBCallback(bridgeContext, null, String.valueOf(nfcService.canProceed(context, certTagMarker)));
        }
    }

    /**
     * NFC 启动方法
     */
    private void startNFC(Activity activity, CertJsBridgeContext bridgeContext, String params, CertMarker certMarker) {
        if (nfcService != null) {
            // prepare runs before start on the same activity.
            nfcService.prepare(activity);
            nfcService.start(activity, params, certMarker);
            // The reply is sent as soon as start returns and has no "result" key, so it
            // acknowledges the start rather than a finished read.
            onJSBCallback(bridgeContext, null, "");
        }
    }

    /**
     * NFC 停止方法
     */
    private void stopNFC(Activity activity) {
        if (nfcService != null) {
            nfcService.release(activity);
            // No context is passed, so stopping only logs and never answers the page.
            onJSBCallback(null, null, "");
        }
    }

    private void onJSBCallback(CertJsBridgeContext bridgeContext, Pair<Integer, String> status, String result) {
        JSONObject jsonRet = new JSONObject();
        try {
            if (status != null) {
                jsonRet.put("status_code", status.first);
                jsonRet.put("description", status.second);
            }
            // An empty result leaves the "result" key out, giving an empty JSON object when status
            // is also null.
            if (!TextUtils.isEmpty(result)) {
                jsonRet.put("result", result);
            }
            if (bridgeContext != null) {
                bridgeContext.sendSuccess(jsonRet);
            } else {
                CertLogger.info("NFCMangerJSB", "brigeContext is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        // Destroying the page releases NFC through the same path as an explicit stop.
        stopNFC(activity);
    }
}
