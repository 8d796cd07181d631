/*
 * Contract that returns one configuration value typed as Object, so callers must cast it.
 */
package com.bytedance.lifeservice.crm.push.service.config;

import kotlin.Metadata;

@Metadata
public interface PushConfig {
    Object getConfigValue();
}
