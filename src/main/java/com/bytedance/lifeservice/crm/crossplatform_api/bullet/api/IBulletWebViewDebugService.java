package com.bytedance.lifeservice.crm.crossplatform_api.bullet.api;

/**
 * Debug hook that injects a load-url interceptor into the web view.
 */
public interface IBulletWebViewDebugService {
    /**
     * 注入dev相关的实现
     *
     * @return webview load url interceptor delegate
     */
    com.bytedance.ies.bullet.kit.web.e createWebViewLoadUrlInterceptorDelegate();
}
