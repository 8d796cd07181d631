/*
 * Hooks JS bridge dispatch in two bridge SDKs. When Stark is enabled, each call is recorded with
 * JsbManager as a JsbRequest and each result as a JsbResponse under the same id, and JsbManager
 * may replace the returned data. Instance methods run in place of the hooked methods, read the
 * hooked object through This, and then proceed with Origin; static helpers do the parsing and
 * matching. For jsbridge2 the id is the callback id or the JsCall hash code, and for bridgesdk it
 * is the JsBridgeContext hash code, so a response pairs with a request only when both use the same
 * id. When JsbMonitor's permission check is off, the permission hooks skip their checks.
 */
package com.bytedance.stark.plugin.hybrid.webview.jsb;

import android.view.View;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;

import com.bytedance.ies.stark.core.jsb.JsbManager;
import com.bytedance.ies.stark.core.jsb.JsbRequest;
import com.bytedance.ies.stark.core.jsb.JsbResponse;
import com.bytedance.ies.stark.framework.Stark;
import com.bytedance.ies.stark.framework.XDBLog;
import com.bytedance.ies.stark.util.NReflectUtils;
import com.bytedance.ies.stark.util.XLog;
import com.bytedance.ies.web.jsbridge.JsbPermissionListConfig;
import com.bytedance.ies.web.jsbridge2.BaseStatefulMethod;
import com.bytedance.ies.web.jsbridge2.PermissionConfig;
import com.bytedance.ies.web.jsbridge2.PermissionGroup;
import com.bytedance.ies.web.jsbridge2.AbstractBridge;
import com.bytedance.ies.web.jsbridge2.JsBridgeBuilder;
import com.bytedance.ies.web.jsbridge2.JsCall;
import com.bytedance.sdk.bridge.js.spec.JsBridgeContext;
import com.bytedance.sdk.bridge.model.BridgeResult;
import com.bytedance.sdk.bytebridge.web.widget.JsCallOriginInfo;
import com.bytedance.sdk.bytebridge.web.widget.JsRequest;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import me.ele.lancet.base.Origin;
import me.ele.lancet.base.This;

import org.json.JSONException;
import org.json.JSONObject;

public class Jsb2Transform {

    public void handleCall(JsCall call) {
        if (Stark.INSTANCE.isStarkEnabled()) {
            XLog.d("chenbo", "handleCall: " + call);

            // The view comes from the bridge's getHybridView. If that throws, a WebView is
            // searched for by reflection. The request is sent even when both fail and webView is
            // null.
            View webView = null;
            try {
                webView = ((AbstractBridge)This.get()).getHybridView();
            } catch (Throwable tr) {
                webView = getWebView(This.get());
                XDBLog.e("jsb", tr);
            }

            // WebView calls are keyed by callbackId, which handleWebViewJsbCallback later matches
            // against __callback_id. Other views use the JsCall hash code, which is the id
            // handleJsb2Callback reports under.
            String id = "";
            if (webView instanceof WebView) {
                id = call.callbackId;
            } else {
                id = call.hashCode() + "";
            }
            JsbRequest request = JsbManager.INSTANCE.buildRequest(webView);
            request.setId(id);
            request.setSdk("jsbridge2");
            request.setNamespace(call.namespace);
            request.setType("event".equals(call.type) ? "event" : "call");
            // Params that are not valid JSON are only logged, leaving the request without params.
            try {
                request.setParams(new JSONObject(call.params));
            } catch (Exception e) {
                XDBLog.e("jsb", e);
            }
            // The handler class name comes from the bridge's callHandler field. A lookup failure
            // is logged and leaves the class name unset.
            try {
                request.setClassName(findMethodClassName(This.getField("callHandler"), call.methodName));
            } catch (Throwable tr) {
                XDBLog.e("jsb", tr);
            }
            request.setMethodName(call.methodName);
            JsbManager.INSTANCE.request(request);
        }
        Origin.callVoid();
    }

    /**
     * The data is changed in place, and only when it already has __params and an override exists.
     * The hooked call then proceeds with the same JSONObject and sees the new __params.
     */
    public final void finishCall(JSONObject jsbData, JsCall call) {
        JSONObject newData = handleJsb2Callback(jsbData, call);
        if (newData != null) {
            try {
                if (jsbData.has("__params")) {
                    jsbData.put("__params", newData);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Origin.callVoid();
    }

    /**
     * The script is parsed as JSON. If an override exists, either __params is replaced or the
     * whole script becomes the override, and script is reassigned before proceeding. A script that
     * is not JSON throws before anything is recorded, so no response is reported for that call.
     */
    public final void finishCall(String script, JsCall call) {
        try {
            JSONObject jsbData = new JSONObject(script);
            JSONObject newData = handleJsb2Callback(jsbData, call);
            if (newData != null) {
                if (jsbData.has("__params")) {
                    jsbData.put("__params", newData);
                    script = jsbData.toString();
                } else {
                    script = newData.toString();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Origin.callVoid();
    }

    /**
     * The override is asked for using the call's method name and request params, not the returned
     * data. The reported code and raw data then come from the override if there is one, else from
     * jsbData. For example, an override with code 0 makes the reported code 0 whatever jsbData
     * held. Returns the override, or null when there is none, when the params are not JSON, or
     * when Stark is off.
     */
    public static JSONObject handleJsb2Callback(JSONObject jsbData, JsCall call) {
        JSONObject newData = null;
        if (Stark.INSTANCE.isStarkEnabled()) {
            String id = call.hashCode() + "";
            try {
                newData = JsbManager.INSTANCE.interceptJsbResponse(call.methodName, new JSONObject(call.params));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (newData != null) {
                jsbData = newData;
            }

            JsbResponse response = new JsbResponse();
            response.setCode(jsbData.optInt("code"));
            response.setRawData(jsbData);
            response.setEndTime(System.currentTimeMillis());

            JsbManager.INSTANCE.response(id, response);

        }
        return newData;
    }

    public void invokeCallback(String data, final String namespace) {
        if (Stark.INSTANCE.isStarkEnabled()) {
            XLog.d("chenbo", "invokeCallback: " + data);

            // The WebView is read from the hooked bridge's webView field. Non-JSON data and any
            // handling failure are swallowed, so the hooked call always proceeds.
            WebView webv = (WebView) This.getField("webView");
            if (null != webv) {
                try {
                    handleWebViewJsbCallback(webv, new JSONObject(data));
                } catch (Exception exception) {
                }
            }
        }
        Origin.callVoid();
    }

    /**
     * Matches the message to a recorded request by __callback_id. If one is found, an override
     * replaces __params in result itself, and the response reports __params and its code. Since
     * result is mutated, the change reaches the message in sendJsMessage but only a parsed copy in
     * invokeCallback. If no request matches, the message is recorded as a new call or event from
     * the page with its response attached. Only events carry __params, with a null end time.
     */
    public static void handleWebViewJsbCallback(WebView webv, JSONObject result) {
        String id = result.optString("__callback_id");
        JsbRequest jsbRequest = JsbManager.INSTANCE.getRequest(id);
        JsbResponse jsbResponse = new JsbResponse();
        if (null != jsbRequest) {
            try {
                JSONObject interceptedResult = JsbManager.INSTANCE.interceptJsbResponse(jsbRequest.getMethodName(), jsbRequest.getParams());
                if (interceptedResult != null) {
                    result.put("__params", interceptedResult);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsbResponse.setRawData(result.optJSONObject("__params"));
            if (jsbResponse.getRawData() != null) {
                jsbResponse.setCode(jsbResponse.getRawData().optInt("code"));
            }
            JsbManager.INSTANCE.response(id, jsbResponse);
        } else {
            jsbRequest = JsbManager.INSTANCE.buildRequest(webv);
            jsbRequest.setType("event".equals(result.optString("__msg_type")) ? "event" : "call");
            jsbRequest.setSdk("jsbridge2");
            jsbRequest.setNamespace(result.optString("namespace"));
            jsbRequest.setMethodName(result.optString("__event_id"));
            if ("event".equals(jsbRequest.getType())) {
                jsbResponse.setRawData(result.optJSONObject("__params"));
                jsbResponse.setEndTime(null);
            }
            jsbRequest.setResponse(jsbResponse);
            JsbManager.INSTANCE.request(jsbRequest);
        }
    }

    public void sendJsMessage(final JSONObject object) {
        if (Stark.INSTANCE.isStarkEnabled()) {
            XLog.d("chenbo", "sendJsMessage: " + object.toString());

            // Here the WebView comes from mWebView, not from the webView field that invokeCallback
            // reads.
            WebView webv = (WebView) This.getField("mWebView");
            if (null != webv) {
                handleWebViewJsbCallback(webv, object);
            }
        }
        Origin.callVoid();
    }

    public void sendJsMessageToIFrame(final JSONObject object, final String iframeId) {
        if (Stark.INSTANCE.isStarkEnabled()) {
            XLog.d("chenbo", "sendJsMessageToIFrame: " + object.toString());

            // Handled the same way as sendJsMessage; iframeId plays no part in what is recorded.
            WebView webv = (WebView) This.getField("mWebView");
            if (null != webv) {
                handleWebViewJsbCallback(webv, object);
            }
        }
        Origin.callVoid();
    }

    /**
     * Returns true without running the check when debugging has turned permission checks off.
     * Otherwise the hooked check decides.
     */
    public boolean checkJsBridgePermission(JsbPermissionListConfig config, String targetUrl) {
        if (Stark.INSTANCE.isStarkEnabled() && JsbMonitor.INSTANCE.getDisablePermissionCheck()) {
            // not filter for authority
            return true;
        }
        boolean ret = (boolean) Origin.call();
        return ret;
    }

    /**
     * PUBLIC is returned instead of the real group only while the permission check is off.
     */
    public PermissionGroup getPermissionGroup() {
        if (Stark.INSTANCE.isStarkEnabled() && JsbMonitor.INSTANCE.getDisablePermissionCheck()) {
            return PermissionGroup.PUBLIC;
        }
        return (PermissionGroup) Origin.call();
    }

    /**
     * ignorePermissionCheck must be set on the builder before proceeding, so the bridge is
     * initialised with it.
     */
    public final void initActual(JsBridgeBuilder call, PermissionConfig config) {
        if (Stark.INSTANCE.isStarkEnabled() && JsbMonitor.INSTANCE.getDisablePermissionCheck()) {
            // not filter for authority
            call.ignorePermissionCheck();
        }
        Origin.callVoid();
    }

    /**
     * Only the request is recorded here. Its response is reported later, when callback runs on the
     * same JsBridgeContext.
     */
    public void call(String namespace, JsCallOriginInfo originInfo, JsBridgeContext jsContext, Lifecycle lifecycle) {
        if (Stark.INSTANCE.isStarkEnabled()) {
            JsbRequest jsbRequest = parseRequest(originInfo, jsContext);
            JsbManager.INSTANCE.request(jsbRequest);
        }
        Origin.callVoid();
    }

    public void call1(String namespace, JSONObject data, JsBridgeContext jsContext, Lifecycle lifecycle) {
        if (Stark.INSTANCE.isStarkEnabled()) {
            JsbRequest jsbRequest = parseRequest(namespace, data, jsContext);
            JsbManager.INSTANCE.request(jsbRequest);
        }
        Origin.callVoid();
    }

    /**
     * The request is recorded before the hooked call and the result reported after it.
     * handleTTJsbResponse may change the result in place before it is returned to the caller.
     */
    public BridgeResult callSync(String namespace, JsCallOriginInfo originInfo, JsBridgeContext jsContext, Lifecycle lifecycle) {
        if (Stark.INSTANCE.isStarkEnabled()) {
            JsbRequest jsbRequest = parseRequest(originInfo, jsContext);
            JsbManager.INSTANCE.request(jsbRequest);
        }
        BridgeResult result = (BridgeResult) Origin.call();
        if (Stark.INSTANCE.isStarkEnabled()) {
            handleTTJsbResponse(jsContext, result);
        }
        return result;
    }

    public BridgeResult callSync1(String namespace, JSONObject data, JsBridgeContext jsContext, Lifecycle lifecycle) {
        if (Stark.INSTANCE.isStarkEnabled()) {
            JsbRequest jsbRequest = parseRequest(namespace, data, jsContext);
            JsbManager.INSTANCE.request(jsbRequest);
        }
        BridgeResult result = (BridgeResult) Origin.call();
        if (Stark.INSTANCE.isStarkEnabled()) {
            handleTTJsbResponse(jsContext, result);
        }
        return result;
    }

    /**
     * The id is the JsBridgeContext hash code, so handleTTJsbResponse can find the request again.
     * If originInfo is null, the request has no id, method or params. A failure partway through
     * keeps whatever fields were already set.
     */
    public static JsbRequest parseRequest(JsCallOriginInfo originInfo, JsBridgeContext jsContext) {
        WebView webView = jsContext.getWebView();
        JsbRequest request = JsbManager.INSTANCE.buildRequest(webView);
        request.setSdk("bridgesdk");
        if (originInfo != null) {
            try {
                request.setMethodName(originInfo.getBridgeName());
                JsRequest jsRequest = originInfo.getRequest();
                String id = "" + jsContext.hashCode();
                request.setId(id);
                request.setType(jsRequest.getType());
                request.setParams(jsRequest.getParams());
            } catch (Exception e) {
                XDBLog.e("jsb", e, null);
            }
        }
        return request;
    }

    /**
     * The namespace argument becomes the method name and __msg_type in data becomes the type.
     * Without a context there is no WebView and no id, so no later response can match this
     * request.
     */
    public static JsbRequest parseRequest(String namespace, JSONObject data, JsBridgeContext jsContext) {
        WebView webView = null;
        if (jsContext != null) {
            webView = jsContext.getWebView();
        }
        JsbRequest request = JsbManager.INSTANCE.buildRequest(webView);
        request.setSdk("bridgesdk");
        try {
            request.setMethodName(namespace);
            if (data != null) {
                request.setType(data.optString("__msg_type"));
                request.setParams(data);
            }
            if (jsContext != null) {
                String id = "" + jsContext.hashCode();
                request.setId(id);
            }
        } catch (Exception e) {
            XDBLog.e("jsb", e, null);
        }
        return request;
    }

    /**
     * Looks up the request by the context hash code. If none is found, the getMethodName call
     * fails, the inner catch swallows it, and the unmodified result is still reported. An override
     * sets code, message and data on the shared BridgeResult, so the caller receives the replaced
     * values.
     */
    public static void handleTTJsbResponse(JsBridgeContext jsbContext, BridgeResult result) {
        try {

            String id = "" + jsbContext.hashCode();
            JsbRequest jsbRequest = JsbManager.INSTANCE.getRequest(id);
            JsbResponse jsbResponse = new JsbResponse();
            try {
                JSONObject interceptedResult = JsbManager.INSTANCE.interceptJsbResponse(jsbRequest.getMethodName(), jsbRequest.getParams());
                if (interceptedResult != null) {
                    result.setCode(interceptedResult.optInt("code"));
                    result.setMessage(interceptedResult.optString("message"));
                    result.setData(interceptedResult);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            jsbResponse.setRawData(result.getData());
            jsbResponse.setCode(result.getCode());
            jsbResponse.setMessage(result.getMessage());
            JsbManager.INSTANCE.response(id, jsbResponse);
        } catch (Exception e) {
            e.printStackTrace();
            XDBLog.e("jsb", e, null);
        }
    }


    /**
     * Here the hooked object is the JsBridgeContext itself, so its hash code pairs this result
     * with the request that call or call1 recorded.
     */
    public void callback(BridgeResult data) {
        if (Stark.INSTANCE.isStarkEnabled()) {
            try {
                handleTTJsbResponse((JsBridgeContext) This.get(), data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Origin.callVoid();
    }

    /**
     * Same bypass as checkJsBridgePermission: the target URL is only logged when the check is off.
     */
    public boolean checkSafeList(String targetUrl) {
        XLog.d("chenbo", "checkPermission: " + targetUrl);
        if (Stark.INSTANCE.isStarkEnabled() && JsbMonitor.INSTANCE.getDisablePermissionCheck()) {
            // not filter for authority
            return true;
        }
        boolean ret = (boolean) Origin.call();
        return ret;
    }

    /**
     * Tries a declared field named webView first, then any declared field holding a WebView. Only
     * fields of the object's own class are searched, not those of superclasses. Returns null when
     * nothing matches.
     */
    public static WebView getWebView(Object bridgeContext) {
        try {
            Field webViewField = bridgeContext.getClass().getDeclaredField("webView");
            webViewField.setAccessible(true);
            WebView webView = (WebView) webViewField.get(bridgeContext);
            return webView;
        } catch (Throwable tr) {
            Field[] fields = bridgeContext.getClass().getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                try {
                    Object value = field.get(bridgeContext);
                    if (value instanceof WebView) {
                        return (WebView) value;
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            return null;
        }
    }

    /**
     * Calls a declared no-argument method named webView. Reflective lookup and invocation failures
     * are printed and give null.
     */
    public static WebView getWebView1(Object bridgeContext) {
        WebView webView = null;
        try {
            Method getWebViewMethod = bridgeContext.getClass().getDeclaredMethod("webView");
            getWebViewMethod.setAccessible(true);
            webView = (WebView) getWebViewMethod.invoke(bridgeContext);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return webView;
    }

    /**
     * Reads methodMap and providerMap from the handler by reflection. A plain method entry wins
     * over a provider entry. A provider entry is cast to StatefulMethodWrapper, and the class of
     * the method it provides is named. The canonical name is preferred, with getName used for
     * classes that have none, such as anonymous classes. Returns null when neither map has the
     * name.
     */
    public static String findMethodClassName(Object callHandler, String name) {
        String className = null;
        Map methodMap = (Map) NReflectUtils.reflect(callHandler).field("methodMap").get();
        Map providerMap = (Map) NReflectUtils.reflect(callHandler).field("providerMap").get();
        if (methodMap != null && methodMap.get(name) != null) {
            Object method = methodMap.get(name);
            className = method.getClass().getCanonicalName();
            if (className == null) {
                className = method.getClass().getName();
            }
        } else if (providerMap != null && providerMap.get(name) != null) {
            BaseStatefulMethod stateMethod = ((BaseStatefulMethod.StatefulMethodWrapper) providerMap.get(name)).provideMethod();
            className = stateMethod.getClass().getCanonicalName();
            if (className == null) {
                className = stateMethod.getClass().getName();
            }
        }
        return className;
    }
}
