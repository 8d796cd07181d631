package com.bytedance.lifeservice.crm.app_base.inittask

import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.lego.init.model.InitTask
import com.bytedance.lifeservice.crm.utils.LocalTestUtils
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.ss.android.videoshop.api.VideoShop

/**
 * Gives VideoShop the application context and ties its debug mode to local test builds.
 */
internal class InitVideoShopTask : InitTask() {

    override fun run() {
        LsLog.info("InitTask", "InitVideoShopTask start")
        val startTime = System.currentTimeMillis()

        setupVideoShop()

        LsLog.info("InitTask", "InitVideoShopTask end, time=${System.currentTimeMillis() - startTime} ms")
    }

    private fun setupVideoShop() {
        // 设置VideoShop的上下文
        VideoShop.setAppContext(AppContextManager.getApplicationContext())
        // Debug logging is on only when LocalTestUtils reports a local test run.
        VideoShop.setDebug(LocalTestUtils.isLocalTest())
    }

}
