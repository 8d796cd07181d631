/*
 * Contract exposing the shared login token config; DefaultUrlConfig's version returns null.
 */
package com.bytedance.lifeservice.crm.netrequest.service.config;

import kotlin.Metadata;

@Metadata
public interface UrlConfig {
    SharedLoginTokenConfig getSharedLoginTokenConfig();
}
