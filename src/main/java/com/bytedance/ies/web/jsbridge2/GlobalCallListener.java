/*
 * Notified on JS-to-native calls, with one entry point per method kind: raw, stateless or
 * stateful. Every method has an empty default body, so an implementation overrides only the kinds
 * it needs. JsBridgeManager2 gets the instance lazily from ServiceConfigs, which yields null when
 * no service is registered.
 */
package com.bytedance.ies.web.jsbridge2;

public interface GlobalCallListener {

    /**
     * Called when the JS -> Native bridge is triggered.
     *
     * @param rawMethod: a raw method
     * @param callback:  the {@link CallContext} to the given method
     */
    default void onRawMethodCall(JsCall js, BaseRawMethod rawMethod, CallContext callback) {

    }

    /**
     * Called when the JS -> Native bridge is triggered.
     *
     * @param statelessMethod: a stateless method
     * @param callback:        the {@link CallContext} to the given method
     */
    default void onStatelessMethodCall(JsCall js, BaseStatelessMethod statelessMethod,
                                       CallContext callback) {

    }

    /**
     * Called when the JS -> Native bridge is triggered.
     *
     * @param statefulMethod: a stateful method
     * @param callback:       the {@link CallContext} to the given method
     */
    default void onStatefulMethodCall(JsCall js, BaseStatefulMethod statefulMethod,
                                      CallContext callback) {

    }
}
