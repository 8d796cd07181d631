/*
 * init must run before the page calls the bridge. It looks up the host, gives the host an event
 * sink and exposes this object to JavaScript. Each call is moved to the main thread and dispatched
 * by reflection onto a CertJsbManager method, with a PageContext that answers through evaluate on
 * the WebView's thread. host is null until init finds it and again after onDestroy; while it is
 * null, calls are answered with "jsb not found" and back presses are not handled.
 */
package com.ss.android.bytedcert.web.v2;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ss.android.bytedcert.flow.CertFlow;
import com.ss.android.bytedcert.manager.BytedCertManager;
import com.ss.android.bytedcert.web.v2.jsb.CertJsbManager;
import com.ss.android.cert.manager.CertLogger;
import com.ss.android.cert.manager.web.WebBridgeHost;
import com.ss.android.cert.manager.web.WebRegistry;
import com.ss.android.cert.manager.web.jsb.CertJsBridgeContext;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Joins the cert page in SDKWebActivityV2 to the flow's bridge host (registered in WebRegistry
 * under the flow id). The page calls window.bytedcertBridge.call(name, argsJson, callbackId) with
 * a bytedcert.* name and the positional arguments of that CertJsbManager method; answers go to
 * window.bytedcertCallback(callbackId, data, error) and host events to
 * window.bytedcertEvent(name, params).
 */
public class WebController {
    static final String JS_NAME = "bytedcertBridge";

    private final Activity activity;
    private final WebView webView;
    private final CertFlow flow;
    private WebBridgeHost host;

    public WebController(Activity activity, WebView webView, CertFlow flow) {
        this.activity = activity;
        this.webView = webView;
        this.flow = flow;
    }

    public void init() {
        // The host is looked up by the flow's session id, the key the flow registered it under.
        host = WebRegistry.get(flow.getSessionId());
        if (host == null) {
            CertLogger.error("bytedcert", "WebController: no bridge host for flow " + flow.getSessionId());
            return;
        }
        host.registerHandlers(new WebBridgeHost.JsbAbility() {
            @Override
            public void sendJsEvent(String event, JSONObject params) {
                // The event name is quoted and params is inlined as JSON text. The guard keeps a
                // page without bytedcertEvent from throwing.
                evaluate("window.bytedcertEvent && window.bytedcertEvent(" + JSONObject.quote(event) + "," + params + ")");
            }
        });
        // Only reached when a host exists, so without one the page has no bytedcertBridge object
        // at all.
        webView.addJavascriptInterface(this, JS_NAME);
    }

    public void onPageFinished() {
        CertLogger.info("bytedcert", "cert page loaded, bridge host " + (host != null));
    }

    /** A bridge call from the page; runs on the main thread. */
    @JavascriptInterface
    public void call(final String name, final String argsJson, final String callbackId) {
        // JavascriptInterface methods run on a WebView background thread, so dispatching is moved
        // to the main thread.
        BytedCertManager.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                dispatch(name, argsJson, new PageContext(callbackId));
            }
        });
    }

    protected void dispatch(String name, String argsJson, CertJsBridgeContext context) {
        // Methods are looked up on CertJsbManager, so the host must be one, and the name must
        // carry the bytedcert. prefix.
        if (!(host instanceof CertJsbManager) || name == null || !name.startsWith("bytedcert.")) {
            context.sendError("jsb not found", null);
            return;
        }
        try {
            JSONArray args = argsJson == null ? new JSONArray() : new JSONArray(argsJson);
            // Example: "bytedcert.takePhoto" becomes "takePhoto", which is matched against method
            // names ignoring case.
            String methodName = name.substring("bytedcert.".length());
            for (Method method : CertJsbManager.class.getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                // The first parameter must be the context, and the rest must match the argument
                // count. Example: arguments [1, "a"] need a method taking (CertJsBridgeContext, x,
                // y). When several methods match, the first one getMethods returns wins, and that
                // order is not fixed.
                if (method.getName().equalsIgnoreCase(methodName) && types.length == args.length() + 1
                        && types[0] == CertJsBridgeContext.class) {
                    Object[] values = new Object[types.length];
                    values[0] = context;
                    for (int i = 1; i < types.length; i++) {
                        values[i] = convert(args.isNull(i - 1) ? null : args.get(i - 1), types[i]);
                    }
                    // Exceptions thrown inside the method arrive wrapped in
                    // InvocationTargetException and go to the catch below.
                    method.invoke(host, values);
                    return;
                }
            }
            context.sendError("jsb not found", null);
        } catch (Exception e) {
            CertLogger.error("bytedcert", "bridge call " + name + " failed: " + e);
            context.sendError(String.valueOf(e.getMessage()), null);
        }
    }

    private static Object convert(Object value, Class<?> type) {
        if (type == int.class) {
            // Non-numbers become 0, and fractions are cut off, so 2.7 becomes 2.
            return value instanceof Number ? ((Number) value).intValue() : 0;
        }
        if (type == boolean.class) {
            // Only a real Boolean true gives true; the string "true" gives false.
            return Boolean.TRUE.equals(value);
        }
        if (type == String.class) {
            // Any non-null value becomes its text; the number 3, for example, becomes "3".
            return value == null ? null : value.toString();
        }
        // Other types pass through unconverted. A type mismatch makes invoke throw, and the page
        // gets an error reply.
        return value;
    }

    private void evaluate(final String script) {
        // evaluateJavascript must run on the WebView's thread, and posting also keeps replies in
        // order.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (host != null) {
            host.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public boolean onBackPressed() {
        // Returns false without a host, so the caller falls back to its own back handling.
        return host != null && host.handleBackPressed();
    }

    public void onDestroy() {
        // A second call only removes the interface again, because host is already null.
        webView.removeJavascriptInterface(JS_NAME);
        if (host != null) {
            host.onDestroy(activity);
            host = null;
        }
    }

    /** Answers one page call through the page's callback. */
    private class PageContext implements CertJsBridgeContext {
        private final String callbackId;

        PageContext(String callbackId) {
            this.callbackId = callbackId;
        }

        @Override
        public void sendSuccess(JSONObject data) {
            // data is inlined as JSON text, so null data reaches the page as the literal null.
            evaluate("window.bytedcertCallback && window.bytedcertCallback(" + JSONObject.quote(callbackId) + "," + data + ",null)");
        }

        @Override
        public void sendError(String msg, JSONObject data) {
            // Same shape as a success, with the message quoted as the third argument.
            evaluate("window.bytedcertCallback && window.bytedcertCallback(" + JSONObject.quote(callbackId) + "," + data + "," + JSONObject.quote(msg) + ")");
        }

        @Override
        public Activity getActivity() {
            return activity;
        }
    }
}
