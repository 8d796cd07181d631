package com.bytedance.ies.bullet.service.base.api;

/**
 * Base contract of the container's UI services (page, popup), registered under a bid like any service.
 */
public interface IBulletUIService extends IBulletService {
}
