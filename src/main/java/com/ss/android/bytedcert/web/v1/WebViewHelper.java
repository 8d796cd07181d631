/*
 * Subclasses WebController and takes each call before the reflective lookup; only unmatched names
 * reach super.dispatch. Positional JSON arguments become an Object[] for the JsbHandler, and
 * PageBridgeContext turns the handler's BridgeResult into the page callback. The closing result
 * stays in resultJson until one of the getters reads it, which sets reported. Activity results
 * with the OCR code go to the OCR handler and all others go to the host.
 */
package com.ss.android.bytedcert.web.v1;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.bytedance.sdk.bridge.js.webview.IWebView;
import com.bytedance.sdk.bridge.model.BridgeResult;
import com.bytedance.sdk.bridge.model.IBridgeContext;
import com.ss.android.bytedcert.flow.CertFlow;
import com.ss.android.bytedcert.web.v1.bridge.JsbHandler;
import com.ss.android.bytedcert.web.v1.bridge.handler.CertStartHandler;
import com.ss.android.bytedcert.web.v1.bridge.handler.NfcJsbHandler;
import com.ss.android.bytedcert.web.v1.bridge.handler.OcrManualHandler;
import com.ss.android.bytedcert.web.v2.WebController;
import com.ss.android.cert.manager.model.CertResult;
import com.ss.android.cert.manager.web.jsb.CertJsBridgeContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The v1 cert page's bridge (SDKWebActivity): the page calls window.bytedcertBridge.call(name,
 * argsJson, callbackId) as on the V2 page. The OCR, NFC and net-auth names go to the v1 handlers with
 * the positional arguments; bytedcert.closePage(result) keeps the page's result for SDKWebActivity to
 * hand to the flow and closes the page; other names go to the flow's bridge host.
 */
public class WebViewHelper extends WebController {
    /** OcrManualHandler starts the manual OCR screen with this request code. */
    private static final int OCR_REQUEST_CODE = 3;

    /**
     * A separate reference, since WebController keeps its own activity private.
     */
    private final Activity activity;
    /**
     * A single instance per helper, so onActivityResult reaches the same handler that opened the
     * manual OCR screen.
     */
    private final OcrManualHandler ocrHandler = new OcrManualHandler();
    /**
     * Created on the first NFC call and reused, so later NFC calls and their state meet the same
     * instance.
     */
    private NfcJsbHandler nfcHandler;
    private JSONObject resultJson;
    /**
     * Set only by a getter that actually returns a result.
     */
    private boolean reported;

    public WebViewHelper(Activity activity, WebView webView, CertFlow flow) {
        super(activity, webView, flow);
        this.activity = activity;
    }

    @Override
    protected void dispatch(String name, String argsJson, CertJsBridgeContext context) {
        try {
            // Null arguments become an empty array. Malformed JSON throws a JSONException, which
            // the catch below turns into an error callback.
            JSONArray args = argsJson == null ? new JSONArray() : new JSONArray(argsJson);
            if ("bytedcert.closePage".equals(name)) {
                // A missing or non-object first argument is stored as an empty object, so
                // resultJson is never null after a close; getCertResult then reports error_code
                // -1.
                resultJson = args.optJSONObject(0) == null ? new JSONObject() : args.optJSONObject(0);
                context.sendSuccess(new JSONObject().put("status_code", 0));
                activity.finish();
                return;
            }
            JsbHandler handler = null;
            Object[] params = new Object[args.length()];
            for (int i = 0; i < params.length; i++) {
                // JSON null becomes Java null; every other value is passed as JSONArray returns
                // it.
                params[i] = args.isNull(i) ? null : args.get(i);
            }
            if ("bytedcert.takeOCRPhoto".equals(name)) {
                handler = ocrHandler;
            } else if ("bytedcert.openCNNetAuth".equals(name)) {
                // Unlike the OCR and NFC handlers, a new instance is made for every call.
                handler = new CertStartHandler();
            } else if (name != null && name.endsWith("NFC")) {
                if (nfcHandler == null) {
                    nfcHandler = new NfcJsbHandler();
                }
                handler = nfcHandler;
                Object[] withName = new Object[params.length + 1];
                withName[0] = name;
                System.arraycopy(params, 0, withName, 1, params.length);
                params = withName;
            }
            if (handler == null) {
                // The original argsJson is passed on, and super parses it again.
                super.dispatch(name, argsJson, context);
                return;
            }
            handler.handle(activity, new PageBridgeContext(context), params);
        } catch (Exception e) {
            // Exceptions from parsing or from a handler go back as an error. String.valueOf turns
            // a null message into the text "null".
            context.sendError(String.valueOf(e.getMessage()), null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The OCR handler gets only the data; the result code and the host are not used for this
        // request.
        if (requestCode == OCR_REQUEST_CODE) {
            ocrHandler.handleResult(data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** Whether the page's result was already handed out (it is handed out once). */
    public boolean hasReported() {
        return reported;
    }

    /** The result the page closed with (error_code, error_msg, ext_data), or null. */
    public JSONObject getResultJson() {
        // Reading a null result leaves reported false.
        if (resultJson != null) {
            reported = true;
        }
        return resultJson;
    }

    public CertResult getCertResult() {
        if (resultJson == null) {
            return null;
        }
        reported = true;
        CertResult result = new CertResult();
        // When the keys are absent, errorCode is -1 and errorMsg is empty.
        result.errorCode = resultJson.optInt("error_code", -1);
        result.errorMsg = resultJson.optString("error_msg", "");
        result.setRawData(resultJson);
        return result;
    }

    public void handleBackPressed() {
        // The host gets the back press first; only when it does not consume it does the page
        // close.
        if (!onBackPressed()) {
            activity.finish();
        }
    }

    public void destroy() {
        // Removes the JavaScript interface and releases the host; see onDestroy.
        onDestroy();
    }

    /** A v1 handler's reply through the page call's callback. */
    private static class PageBridgeContext implements IBridgeContext {
        private final CertJsBridgeContext context;

        PageBridgeContext(CertJsBridgeContext context) {
            this.context = context;
        }

        @Override
        public Activity getActivity() {
            return context.getActivity();
        }

        @Override
        public IWebView getIWebView() {
            // No web view is exposed to v1 handlers, so they can answer only through callback.
            return null;
        }

        @Override
        public WebView getWebView() {
            return null;
        }

        @Override
        public void callback(BridgeResult result) {
            // CODE_SUCCESS goes to the success reply and any other code to the error reply, with
            // the result's data passed along either way.
            if (result.getCode() == BridgeResult.CODE_SUCCESS) {
                context.sendSuccess(result.getData());
            } else {
                context.sendError(result.getMessage(), result.getData());
            }
        }
    }
}
