package com.bytedance.lifeservice.crm.app_base.inittask

import com.bytedance.lego.init.model.InitTask
import com.bytedance.lifeservice.crm.app_base.watermark.WaterMarkManager
import com.bytedance.lifeservice.crm.utils.app.AppRuntimeState
import com.bytedance.lifeservice.crm.utils.log.LsLog

/**
 * Initialises the watermark manager with the running Application.
 */
internal class InitWaterMarkTask : InitTask() {

    override fun run() {
        LsLog.info("InitTask", "InitWaterMarkTask start")
        val startTime = System.currentTimeMillis()

        initWaterMark()

        LsLog.info("InitTask", "InitWaterMarkTask end, time=${System.currentTimeMillis() - startTime} ms")
    }

    private fun initWaterMark() {
        WaterMarkManager.install(AppRuntimeState.application)
    }
}
