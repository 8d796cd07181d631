/*
 * Contract that hands out URL-related configuration: a UrlConfig, a CarrierUrlConfig, a
 * BoeBypassConfig and a service-provider host string. DefaultUrlService in this package implements
 * it.
 */
package com.bytedance.lifeservice.crm.netrequest.service;

import com.bytedance.lifeservice.crm.model.BoeBypassConfig;
import com.bytedance.lifeservice.crm.netrequest.service.config.CarrierUrlConfig;
import com.bytedance.lifeservice.crm.netrequest.service.config.UrlConfig;

import kotlin.Metadata;

@Metadata
public interface IUrlService {
    UrlConfig getUrlConfig();

    CarrierUrlConfig getCarrierUrlConfig();

    BoeBypassConfig getBoeByPassConfig();

    String getServiceProviderHost();
}
