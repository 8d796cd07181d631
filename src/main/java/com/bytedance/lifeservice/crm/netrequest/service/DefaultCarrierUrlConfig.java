/*
 * Empty CarrierUrlConfig implementation. Its constructor is package-private, so only code in this
 * package, such as DefaultUrlService, can create one.
 */
package com.bytedance.lifeservice.crm.netrequest.service;

import com.bytedance.lifeservice.crm.netrequest.service.config.CarrierUrlConfig;

import kotlin.Metadata;

@Metadata
public final class DefaultCarrierUrlConfig implements CarrierUrlConfig {
    DefaultCarrierUrlConfig() {
        super();
    }
}
