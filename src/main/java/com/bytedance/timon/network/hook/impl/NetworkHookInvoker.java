/*
 * Receives static hook callbacks and routes each one by its integer id to the interceptor
 * registrar for the matching network stack, fetched from NetworkHookManager. Nothing is dispatched
 * unless the manager is both enabled and initialized. Each dispatch gets a fresh
 * NetworkHookListenerImpl. Only the URLConnection id can produce a result with true and an object;
 * every other path returns false with null, and postInvoke does nothing.
 */
package com.bytedance.timon.network.hook.impl;

import com.bytedance.helios.statichook.api.HookConfig;
import com.bytedance.helios.statichook.api.HookResult;
import com.bytedance.helios.statichook.api.StaticHookListener;
import com.bytedance.timon.network.hook.api.InterceptorRegistrar;
import com.bytedance.timon.network.hook.api.ResponseInterceptorRegistrar;
import com.bytedance.timon.network.hook.api.config.Constant;

public final class NetworkHookInvoker implements StaticHookListener {
    public NetworkHookInvoker() {
    }

    /**
     * The checked exceptions declared here come from handleResponse in case 8400101 and propagate
     * to the hook caller.
     */
    @Override
    public HookResult preInvoke(int i, String str, String str2, Object obj, Object[] objArr, String str3, HookConfig hookConfig) throws IllegalAccessException, NoSuchFieldException {
        // The enabled check comes first, so a disabled manager returns before its init state is
        // read. Both checks must pass before any registrar is looked up.
        if (!NetworkHookManager.INSTANCE.isEnabled()) {
            return new HookResult(false, (Object) null);
        } else if (!NetworkHookManager.INSTANCE.isInitialized()) {
            return new HookResult(false, (Object) null);
        } else {
            // The id picks the stack. 8400100 and 8400101 both cast the MELVEREN registrar to
            // ResponseInterceptorRegistrar, so the MELVEREN registrar must implement it or a
            // ClassCastException follows.
            switch (i) {
                case 8400100: // MelveRen: request interceptor
                    ResponseInterceptorRegistrar responseInterceptorRegistrar = (ResponseInterceptorRegistrar) NetworkHookManager.INSTANCE.getInterceptorRegistrar(Constant.HookType.MELVEREN);
                    // When no registrar comes back, the step is skipped and control falls to the
                    // default result.
                    if (responseInterceptorRegistrar != null) {
                        // The object returned by addInterceptor is dropped here, unlike in the
                        // URLConnection case.
                        responseInterceptorRegistrar.addInterceptor(obj, new NetworkHookListenerImpl());
                    }
                    break;
                case 8400101: // MelveRen: response handling
                    ResponseInterceptorRegistrar responseInterceptorRegistrar2 = (ResponseInterceptorRegistrar) NetworkHookManager.INSTANCE.getInterceptorRegistrar(Constant.HookType.MELVEREN);
                    if (responseInterceptorRegistrar2 != null) {
                        // The argument array is passed here, not the receiver object, and the
                        // result is dropped.
                        responseInterceptorRegistrar2.handleResponse(objArr, new NetworkHookListenerImpl());
                    }
                    break;
                case 8400102: // OkHttp
                    // The OkHttp registrar is used through the base interface, so no cast is
                    // needed and any registrar type works.
                    InterceptorRegistrar interceptorRegistrar = NetworkHookManager.INSTANCE.getInterceptorRegistrar(Constant.HookType.OKHTTP);
                    if (interceptorRegistrar != null) {
                        interceptorRegistrar.addInterceptor(obj, new NetworkHookListenerImpl());
                    }
                    break;
                case 8400103: // URLConnection: a non-null result replaces the hooked call's return value
                    InterceptorRegistrar interceptorRegistrar2 = NetworkHookManager.INSTANCE.getInterceptorRegistrar(Constant.HookType.URL_CONNECTION);
                    // A missing registrar yields null, which leads to the same default result as a
                    // null from addInterceptor.
                    Object addInterceptor = interceptorRegistrar2 != null ? interceptorRegistrar2.addInterceptor(obj, new NetworkHookListenerImpl()) : null;
                    if (addInterceptor != null) {
                        return new HookResult(true, addInterceptor);
                    }
                    break;
            }
            // Reached by every id except a successful 8400103, including ids outside the switch.
            return new HookResult(false, (Object) null);
        }
    }

    /**
     * Left empty, so the hook acts only before the hooked call.
     */
    @Override
    public void postInvoke(int i, String str, String str2, Object obj, Object[] objArr, Object obj2, HookConfig hookConfig, boolean z) {
    }
}
