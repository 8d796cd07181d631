// Stands in for the bullet container SDK's prefetch service contract (data requests made for a
// page before it loads); the app binds its own.
package com.bytedance.ies.bullet.service.base

import com.bytedance.ies.bullet.service.base.api.IBulletService

/**
 * Adds nothing to IBulletService; an implementation is bound and found by class like any other
 * service.
 */
interface IPrefetchService : IBulletService
