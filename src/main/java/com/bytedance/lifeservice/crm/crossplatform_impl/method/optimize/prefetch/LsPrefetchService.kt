package com.bytedance.lifeservice.crm.crossplatform_impl.method.optimize.prefetch

import com.bytedance.ies.bullet.service.base.IPrefetchService
import com.bytedance.ies.bullet.service.base.impl.BaseBulletService

/**
 * The default bid's prefetch service (the container has no prefetch core to drive it).
 */
class LsPrefetchService : BaseBulletService(), IPrefetchService
