/*
 * A bridge method typed by its page-side params P and reply R. WebKitView sets the input converter
 * (JSONObject to map) and the output converter (map to JSONObject) before each handle call, then
 * answers the page from the callback. ICallback reports either the result or an error code and
 * message, optionally with data.
 */
package com.bytedance.ies.bullet.core.kit.bridge;

import com.bytedance.ies.bullet.service.base.bridge.IGenericBridgeMethod;

import kotlin.jvm.functions.Function1;

/**
 * A bridge method of the IDL kind as the container holds it: the kit sets how its page's params
 * become the method's input and how the method's answer goes back, then calls handle.
 */
public interface IIDLGenericBridgeMethod<P, R> extends IGenericBridgeMethod {
    Class<?> getInnerClassType();

    void setLocalInputConverter(Function1<P, Object> converter);

    void setLocalOutputConverter(Function1<Object, R> converter);

    Function1<P, Object> getInputConverter();

    Function1<Object, R> getOutputConverter();

    void handle(P params, ICallback<R> callback);

    ICallback<R> createCallbackProxy(ICallback<R> proxy);

    interface ICallback<R> extends IGenericBridgeMethod.ICallback {
        void onComplete(R data);

        void onError(int code, String message);

        void onError(int code, String message, R data);
    }
}
