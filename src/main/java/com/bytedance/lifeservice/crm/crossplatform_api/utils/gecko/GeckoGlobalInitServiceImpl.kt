/*
 * Implements the Gecko global-init hook by returning what GeckoConfigFactory.createGlobalConfig
 * builds, the same path GeckoGlobalInitServiceDefault takes.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.utils.gecko

import com.bytedance.geckox.GeckoGlobalConfig
import com.bytedance.geckox.IGeckoGlobalInit

/**
 * 负责gecko SDK初始化
 */
class GeckoGlobalInitServiceImpl : IGeckoGlobalInit {
    override fun getGeckoGlobalConfig(): GeckoGlobalConfig {
        val config = GeckoConfigFactory.createGlobalConfig()
        return config
    }
}
