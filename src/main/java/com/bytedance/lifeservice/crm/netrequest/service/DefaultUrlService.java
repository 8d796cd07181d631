/*
 * Supplies an IUrlService whose URL config and carrier config are this package's default
 * implementations. Both are created once in the constructor, and each getter returns those same
 * instances on every call. The BoeBypassConfig getter returns null, so callers must handle a
 * missing bypass config.
 */
package com.bytedance.lifeservice.crm.netrequest.service;

import com.bytedance.lifeservice.crm.model.BoeBypassConfig;
import com.bytedance.lifeservice.crm.netrequest.service.config.CarrierUrlConfig;
import com.bytedance.lifeservice.crm.netrequest.service.config.UrlConfig;

import kotlin.Metadata;

@Metadata
public final class DefaultUrlService implements IUrlService {
    private final DefaultUrlConfig mUrlConfig;
    private final DefaultCarrierUrlConfig mCarrierUrlConfig;
    
    /**
     * Both configs are built eagerly here; this works because their package-private constructors
     * are reachable from this package.
     */
    public DefaultUrlService() {
        super();
        mUrlConfig = new DefaultUrlConfig();
        mCarrierUrlConfig = new DefaultCarrierUrlConfig();
    }
    
    @Override
    public UrlConfig getUrlConfig() {
        return mUrlConfig;
    }
    
    @Override
    public CarrierUrlConfig getCarrierUrlConfig() {
        return mCarrierUrlConfig;
    }
    
    @Override
    public BoeBypassConfig getBoeByPassConfig() {
        return null;
    }
    
    @Override
    public String getServiceProviderHost() {
        return "";
    }
}
