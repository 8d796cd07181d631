/*
 * Implements CarrierUrlConfig without overriding anything; only code in this package can construct
 * it.
 */
package com.bytedance.lifeservice.crm.app_base.ability.url.service;

import com.bytedance.lifeservice.crm.netrequest.service.config.CarrierUrlConfig;

public final class LsmCarrierUrlConfig implements CarrierUrlConfig {

    LsmCarrierUrlConfig() {
    }
}
