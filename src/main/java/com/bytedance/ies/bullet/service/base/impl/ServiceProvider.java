/*
 * Abstract base service whose subclasses build a service of type T through createService.
 */
package com.bytedance.ies.bullet.service.base.impl;

import com.bytedance.ies.bullet.service.base.api.IBulletService;

public abstract class ServiceProvider<T extends IBulletService> extends BaseBulletService {
    public abstract T createService();
}
