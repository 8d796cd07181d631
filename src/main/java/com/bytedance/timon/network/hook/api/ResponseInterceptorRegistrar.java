/*
 * Extends InterceptorRegistrar with handleResponse, which works on the hooked call's arguments and
 * declares two reflection exceptions.
 */
package com.bytedance.timon.network.hook.api;

public interface ResponseInterceptorRegistrar extends InterceptorRegistrar {
    public Object handleResponse(Object[] args, NetworkHookListener listener) throws IllegalAccessException, NoSuchFieldException;
}
