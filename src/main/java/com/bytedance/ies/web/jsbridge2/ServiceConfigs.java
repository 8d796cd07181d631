/*
 * Looks up the IJsBridge2Config service from ServiceManager and exposes its parts. Each getter
 * repeats the lookup on every call and returns null when no service is registered.
 * JsBridgeManager2 wraps these calls in LazyValue holders, so each is normally resolved once per
 * process.
 */
package com.bytedance.ies.web.jsbridge2;

import com.ss.android.ugc.aweme.framework.services.ServiceManager;

/**
 * 服务注入转化
 */
final class ServiceConfigs {

    static GlobalCallListener getGlobalCallListener(){
        IJsBridge2Config service = ServiceManager.get().getService(IJsBridge2Config.class);
        // Without a registered service the result is null, and the LazyValue holder that calls
        // this caches that null.
        if(service != null){
            // 根据Service 配置返回 GlobalCallListener
            return service.getGlobalCallListener();
        }
        return null;
    }

    static IBridgePermissionConfigurator getPermissionConfigurator(){
        IJsBridge2Config service = ServiceManager.get().getService(IJsBridge2Config.class);
        if(service != null){
            // 根据Service 配置返回 IBridgePermissionConfigurator
            return service.getConfigurator();
        }
        return null;
    }

    static JsBridgeManager2.SwitchOptionProvider getSwitchConfig(){
        IJsBridge2Config service = ServiceManager.get().getService(IJsBridge2Config.class);
        if(service != null){
            // 根据Service 配置返回 getSwitchConfig
            return service.getSwitchConfig();
        }
        return null;
    }

    /**
     * Called by the interceptor holder on first use; a null result means no global interceptor.
     */
    static GlobalBridgeInterceptor getGlobalBridgeInterceptor(){
        IJsBridge2Config service = ServiceManager.get().getService(IJsBridge2Config.class);
        if(service != null){
            // 根据Service 配置返回 GlobalBridgeInterceptor
            return service.getGlobalBridgeInterceptor();
        }
        return null;
    }
}
