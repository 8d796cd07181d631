/*
 * Returns test configuration values as untyped Object looked up by string key, and receives TEvent
 * notifications.
 */
package com.bytedance.ies.bullet.service.base;

import com.bytedance.ies.bullet.service.base.api.IBulletService;
import com.bytedance.ies.bullet.service.base.test.TEvent;

/**
 * 单元测试服务
 * 仅用于单元测试场景，线上业务请勿使用
 */
@kotlin.Deprecated(message = "仅用于单元测试场景，线上业务请勿使用")
public interface ITestService extends IBulletService {
    Object getTestConfig(String key);

    void onEvent(TEvent event);
}
