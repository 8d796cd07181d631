/*
 * Exposes a single method returning a String-keyed map of arbitrary Object values.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.bullet.api;

import java.util.Map;

/**
 * 容器额外数据提供者
 */
public interface BulletExtraProvider {
    Map<String, Object> getExtras();
}
