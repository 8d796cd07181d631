/*
 * Exposes a single method returning header names mapped to string values.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.bullet.api;

import java.util.Map;

/**
 * 容器header提供者
 */
public interface BulletHeaderProvider {
    Map<String, String> getHeaders();
}
