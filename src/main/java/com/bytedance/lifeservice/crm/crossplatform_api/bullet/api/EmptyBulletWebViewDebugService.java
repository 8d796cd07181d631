/*
 * A do-nothing implementation whose only method returns null, so every caller must handle a null
 * delegate.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.bullet.api;

public final class EmptyBulletWebViewDebugService implements IBulletWebViewDebugService {
    @Override
    public com.bytedance.ies.bullet.kit.web.e createWebViewLoadUrlInterceptorDelegate() {
        return null;
    }
}
