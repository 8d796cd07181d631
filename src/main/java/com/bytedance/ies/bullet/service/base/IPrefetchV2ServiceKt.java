/*
 * Static accessor that looks up the IPrefetchV2Service registered with the shared ServiceLocator
 * instance and returns its result directly.
 */
package com.bytedance.ies.bullet.service.base;

import com.bytedance.ies.bullet.service.base.locator.ServiceLocator;

public final class IPrefetchV2ServiceKt {

    public static final IPrefetchV2Service getPrefetchV2Service() {
        return ServiceLocator.INSTANCE.getService(IPrefetchV2Service.class);
    }
}
