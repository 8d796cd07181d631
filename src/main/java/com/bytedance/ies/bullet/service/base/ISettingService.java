/*
 * Deprecated Bullet service returning a BulletSettings object, with settings moving to a
 * BulletSettings channel.
 */
package com.bytedance.ies.bullet.service.base;

import com.bytedance.ies.bullet.service.base.api.IBulletService;

@kotlin.Deprecated(message = "配置逐渐迁移至BulletSettings通道")
public interface ISettingService extends IBulletService {
    BulletSettings provideBulletSettings();
}
