/*
 * Declares how an interceptor is attached to a hooked service object, with events reported to a
 * NetworkHookListener.
 */
package com.bytedance.timon.network.hook.api;

/**
 * 注册 interceptor
 */
public interface InterceptorRegistrar {
    public Object addInterceptor(Object service, NetworkHookListener listener);
}
