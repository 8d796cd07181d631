/*
 * Reads the init_router_opt level from ABManager once and works out from it whether levels 1 and 2
 * are reached.
 */
package com.ss.android.ugc.aweme.experiment

import com.bytedance.ies.abmock.ABManager
import com.bytedance.ies.abmock.annotations.ABKey

/**
 * 路由初始化优化实验，按等级逐步开启
 */

@ABKey("init_router_opt")
object InitRouterOptExperiment {

    /**
     * In PUBLICATION mode, racing threads may each compute the value, but the first stored result
     * wins. A lookup exception propagates, and a later access tries again.
     */
    private val levelLazy = lazy(LazyThreadSafetyMode.PUBLICATION) {
        ABManager.getInstance().getIntValue(InitRouterOptExperiment::class.java)
    }

    @JvmStatic
    fun getLevel(): Int {
        return currentLevel()
    }

    @JvmStatic
    private fun currentLevel(): Int {
        return levelLazy.value
    }


    /**
     * For example, at level 2 both this flag and the next are true.
     */
    private val enabledLevel1Lazy = lazy(LazyThreadSafetyMode.PUBLICATION) {
        getLevel() >= 1
    }

    private val enabledLevel2Lazy = lazy(LazyThreadSafetyMode.PUBLICATION) {
        getLevel() >= 2
    }
}
