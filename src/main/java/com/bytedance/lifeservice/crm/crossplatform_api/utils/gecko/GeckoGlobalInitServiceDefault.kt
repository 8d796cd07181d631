/*
 * Provides the Gecko SDK's global config by delegating to GeckoConfigFactory.createGlobalConfig on
 * each call, keeping no state of its own.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.utils.gecko

import com.bytedance.geckox.GeckoGlobalConfig
import com.bytedance.geckox.IGeckoGlobalInit

class GeckoGlobalInitServiceDefault : IGeckoGlobalInit {
    override fun getGeckoGlobalConfig(): GeckoGlobalConfig {
        val config = GeckoConfigFactory.createGlobalConfig()
        return config
    }
}
