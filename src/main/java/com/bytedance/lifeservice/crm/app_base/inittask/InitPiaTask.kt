/*
 * Startup task that calls initPia and logs the elapsed milliseconds. initPia looks up the
 * cross-platform service through ServiceManager and asks it to set up its Pia configuration.
 */
package com.bytedance.lifeservice.crm.app_base.inittask

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.model.InitTask
import com.bytedance.lifeservice.crm.crossplatform_api.ILsCrossPlatformService
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.ss.android.ugc.aweme.framework.services.ServiceManager

class InitPiaTask: InitTask() {
    override fun run() {
        // When the patch proxy reports the call as supported, run returns at once, so neither log
        // line nor initPia runs.
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 972).isSupported) return
        LsLog.info("InitPiaTask", "InitPiaTask start")
        val start = System.currentTimeMillis()
        initPia()
        LsLog.info("InitPiaTask", "InitPiaTask end, time=${System.currentTimeMillis() - start} ms")
    }

    private fun initPia() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 973).isSupported) return

        with(ServiceManager.get()) {
            // If the lookup returns null, the setup is skipped without error and run still prints
            // its end log.
            getService(ILsCrossPlatformService::class.java)?.initPiaConfig()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
