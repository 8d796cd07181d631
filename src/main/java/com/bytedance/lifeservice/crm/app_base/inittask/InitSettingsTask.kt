/*
 * Startup task that triggers a settings update through SettingsManager and logs the time taken in
 * milliseconds.
 */
package com.bytedance.lifeservice.crm.app_base.inittask

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.model.InitTask
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.news.common.settings.SettingsManager

/**
 * @Description: 初始化Settings任务
 */
class InitSettingsTask : InitTask() {
    override fun run() {
        // A supported patch proxy result makes run return before it logs anything or updates
        // settings.
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 976).isSupported) return
        LsLog.info("InitTask", "InitSettingsTask start")
        val start = System.currentTimeMillis()
        initSettings()
        LsLog.info("InitTask", "InitSettingsTask end, time=${System.currentTimeMillis() - start} ms")
    }

    private fun initSettings() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 977).isSupported) return
        // The flag true goes straight to updateSettings. What it changes is decided inside
        // SettingsManager.
        SettingsManager.updateSettings(true)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
