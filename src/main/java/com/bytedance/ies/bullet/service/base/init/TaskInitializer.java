/*
 * Service that runs its initialization given a BulletContext and a TaskInitializers object.
 */
package com.bytedance.ies.bullet.service.base.init;

import com.bytedance.ies.bullet.core.BulletContext;
import com.bytedance.ies.bullet.service.base.api.IBulletService;

public interface TaskInitializer extends IBulletService {
    void initialize(BulletContext bulletContext, TaskInitializers taskInitializers);
}
