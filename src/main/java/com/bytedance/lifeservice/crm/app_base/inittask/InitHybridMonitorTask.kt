/*
 * Starts the hybrid monitoring SDK during app initialization. run logs and times
 * initHybridMonitor. initHybridMonitor first calls init on the HybridMonitor singleton with the
 * application, then builds a HybridSettingInitConfig from app identity values and passes it to
 * setConfig.
 */
package com.bytedance.lifeservice.crm.app_base.inittask

import com.bytedance.android.monitorV2.HybridMonitor
import com.bytedance.android.monitorV2.hybridSetting.entity.HybridSettingInitConfig
import com.bytedance.android.monitorV2.logger.MonitorLog
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.model.InitTask
import com.bytedance.lifeservice.crm.utils.LocalTestUtils
import com.bytedance.lifeservice.crm.utils.app.AppInfoManager
import com.bytedance.lifeservice.crm.utils.app.AppRuntimeState
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.ss.android.common.applog.TeaAgent

/**
 * InitHybridMonitorTask Hybrid监控SDK初始化
 */
class InitHybridMonitorTask : InitTask() {
    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, InitHybridMonitorTask.quickRedirect, false, 954).isSupported) return

        LsLog.info("InitTask", "InitHybridMonitorTask start")
        val start = System.currentTimeMillis()
        initHybridMonitor()
        val end = System.currentTimeMillis()
        LsLog.info("InitTask", "InitHybridMonitorTask end, time=${end - start} ms")
    }

    private fun initHybridMonitor() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, InitHybridMonitorTask.quickRedirect, false, 955).isSupported) return

        // Keep init ahead of setConfig below, so the singleton receives the application first and
        // the configuration second.
        HybridMonitor.getInstance().init(AppRuntimeState.application)
        val builder = HybridSettingInitConfig.builder()
        // The numeric app id is sent as its decimal string. The update version code below is
        // likewise turned into a string with toString.
        builder.setAid(AppInfoManager.getAppId().toString())
        builder.setHost("https://metrics.example")
        builder.setDeviceId(AppInfoManager.getAppLogDeviceId())
        builder.setInstallId(TeaAgent.getInstallId())
        builder.setChannel(AppInfoManager.getChannel())
        builder.setAppVersion(AppInfoManager.getVersionName())
        builder.setUpdateVersionCode(AppInfoManager.getUpdateVersionCode().toString())
        // Region and language are fixed values here, not read from the device locale.
        builder.setRegion("CN")
        builder.setLanguage("zh")
        val config = builder.build()
        // Verbose SDK logging follows LocalTestUtils.isLocalTest() and is set before the config is
        // applied.
        MonitorLog.setLogVerbose(LocalTestUtils.isLocalTest())
        HybridMonitor.getInstance().setConfig(config)
        LsLog.info("InitHybridMonitorTask", "HybridMonitor SDK init finished")
    }
}
