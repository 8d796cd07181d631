package com.bytedance.lifeservice.crm.app_base.inittask

import com.bytedance.lego.init.model.InitTask
import com.bytedance.lifeservice.crm.app_base.ability.gecko.GeckoManager
import com.bytedance.lifeservice.crm.app_base.base.setting.LsmSetting
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.news.common.settings.SettingsManager

/**
 * Registers Gecko offline rules from the web and forest settings and fetches their data.
 */
internal class InitUpdateGeckoTask : InitTask() {

    override fun run() {
        LsLog.info("InitTask", "InitUpdateGeckoTask start")
        val startTime = System.currentTimeMillis()

        updateGeckoOfflineConfigs()

        LsLog.info("InitTask", "InitUpdateGeckoTask end, time=${System.currentTimeMillis() - startTime} ms")
    }

    private fun updateGeckoOfflineConfigs() {
        val settings = SettingsManager.obtain(LsmSetting::class.java)
        // orEmpty lets either setting be null; the two lists are simply concatenated, duplicates
        // included.
        val webOfflineConfigs = settings.webOfflineConfig().orEmpty()
        val forestOfflineConfigs = settings.forestOfflineConfig().orEmpty()
        val offlineConfigs = webOfflineConfigs + forestOfflineConfigs
        GeckoManager.updateCustomGeckoRules(offlineConfigs)
        GeckoManager.fetchGeckoData(offlineConfigs)
        // The listener reuses the lists captured at startup, so later settings changes trigger a
        // refetch of the old configs and do not update the custom rules.
        SettingsManager.registerListener({
            GeckoManager.fetchGeckoData(offlineConfigs)
        }, false)
    }

}
