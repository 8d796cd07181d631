/*
 * Contract for a JS bridge service: it accepts requests and responses, registers bridge methods,
 * listeners and interceptors, looks up or clears requests by id or by target object, and builds
 * success and failure response JSON.
 */
package com.bytedance.ies.stark.core.jsb;

import android.view.View;

import com.bytedance.ies.stark.framework.service.IAutoService;

import java.util.List;

import kotlin.Metadata;

import org.json.JSONException;
import org.json.JSONObject;

@Metadata
public interface IJsbService extends IAutoService {

    void postEvent(View view, String eventName, JSONObject event);

    void response(String callbackId, JsbResponse response);

    void request(JsbRequest request);

    void addJsbListener(JsbListener listener);

    void removeJsbListener(JsbListener listener);

    void addJsbInterceptor(JsbInterceptor listener);

    void removeJsbInterceptor(JsbInterceptor listener);

    void addBridgeMethod(IBridgeMethod bridgeMethod);

    void injectHDTJSB(View view);

    JsbRequest getRequest(String id);

    List<JsbRequest> getRequestList();

    List<IBridgeMethod> getMethodList();

    JSONObject buildSuccessfulResponse(JSONObject paramsObject, String callbackId);

    /**
     * The only builder here that declares JSONException, so callers must catch or rethrow it.
     */
    JSONObject buildFailedResponse(String msg, int code) throws JSONException;

    JsbRequest buildRequest(View view);

    List<JsbRequest> getInstanceOrNullRequestList(Object target);

    List<JsbRequest> getInstanceRequestList(Object target);

    void clearInstanceOrNullRequest(Object target);

    void clearInstanceRequest(Object target);

    /**
     * Takes the target as a plain Object, like the other target-based lookups and clears.
     */
    boolean isTargetOrNullRequest(Object target, JsbRequest request);

    boolean isTargetRequest(Object target, JsbRequest request);

    /**
     * Scheme-keyed counterparts of JsbInterceptor's two methods, with the same parameter and
     * return types.
     */
    JSONObject interceptJsbRequest(String scheme,JSONObject params);

    JSONObject interceptJsbResponse(String scheme,JSONObject params);


    /**
     * Static getName helper forwarding this service to IAutoService.DefaultImpls.getName.
     */
    @Metadata
    final class DefaultImpls {
        public static String getName(IJsbService _this) {
            return IAutoService.DefaultImpls.getName(_this);
        }
    }
}
