/*
 * Sets up location support during startup. run logs and times initLocation. initLocation looks up
 * ILocationInitializer through ServiceManager and calls its init.
 */
package com.bytedance.lifeservice.crm.app_base.inittask

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.model.InitTask
import com.bytedance.lifeservice.crm.location.ILocationInitializer
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.ss.android.ugc.aweme.framework.services.ServiceManager

/**
 * InitLocationTask 定位能力初始化
 */
class InitLocationTask : InitTask() {
    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, InitLocationTask.quickRedirect, false, 956).isSupported) return

        LsLog.info("InitTask", "InitLocationTask start")
        val start = System.currentTimeMillis()
        initLocation()
        val end = System.currentTimeMillis()
        LsLog.info("InitTask", "InitLocationTask end, time=${end - start} ms")
    }

    private fun initLocation() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, InitLocationTask.quickRedirect, false, 957).isSupported) return

        // The ?. call skips init without error when getService returns null. The task then
        // finishes and still logs its end line.
        ServiceManager.get().getService(ILocationInitializer::class.java)?.init()
    }
}
