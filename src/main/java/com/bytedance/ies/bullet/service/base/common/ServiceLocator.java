/*
 * Service that looks up other services by class and can be reset.
 */
package com.bytedance.ies.bullet.service.base.common;

import com.bytedance.ies.bullet.service.base.api.IBulletService;

public interface ServiceLocator extends IBulletService {
    <T> T getService(Class<T> cls);

    void reset();
}
