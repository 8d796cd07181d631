/*
 * Lynx-side bridge service: it posts events to a view, registers and lists bridge methods, injects
 * the bridge and builds success responses, sharing the postEvent and buildSuccessfulResponse
 * signatures with IJsbService.
 */
package com.bytedance.ies.stark.core.jsb;

import android.view.View;

import com.bytedance.ies.stark.framework.service.IAutoService;

import java.util.List;

import kotlin.Metadata;

import org.json.JSONObject;

@Metadata
public interface ILynxJSBService extends IAutoService {

    void postEvent(View view, String eventName, JSONObject event);

    void addLynxBridgeMethod(IBridgeMethod lynxBridgeMethod);

    List<IBridgeMethod> getLynxBridgeMethod();

    void injectLynxJSB();

    JSONObject buildSuccessfulResponse(JSONObject paramsObject, String callbackId);


    @Metadata
    final class DefaultImpls {
        public static String getName(ILynxJSBService _this) {
            return IAutoService.DefaultImpls.getName(_this);
        }
    }
}
