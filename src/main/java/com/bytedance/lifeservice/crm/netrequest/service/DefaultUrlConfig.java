/*
 * UrlConfig implementation that reports no shared login token config: getSharedLoginTokenConfig
 * returns null, so callers must handle a missing config. Its constructor is package-private.
 */
package com.bytedance.lifeservice.crm.netrequest.service;

import com.bytedance.lifeservice.crm.netrequest.service.config.SharedLoginTokenConfig;
import com.bytedance.lifeservice.crm.netrequest.service.config.UrlConfig;

import kotlin.Metadata;

@Metadata
public final class DefaultUrlConfig implements UrlConfig {
    DefaultUrlConfig() {
        super();
    }
    
    @Override
    public SharedLoginTokenConfig getSharedLoginTokenConfig() {
        return null;
    }
    
}
