/*
 * Startup task that builds a one-entry map, hands it to a config object, and passes that config
 * with the application context to a library call. Start and elapsed time are logged around this
 * work, and the patch proxy can short-circuit both methods.
 */
package com.bytedance.lifeservice.crm.app_base.inittask

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.model.InitTask
import com.bytedance.lifeservice.crm.utils.log.LsLog

import java.util.HashMap

class InitSecShareTask : InitTask() {
    override fun run() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 974).isSupported) return
        LsLog.info("InitTask", "InitSecShareTask start")
        val start = System.currentTimeMillis()
        initSecShare()
        LsLog.info("InitTask", "InitSecShareTask end, time=${System.currentTimeMillis() - start} ms")
    }

    private fun initSecShare() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 975).isSupported) return
        val config = com.ss.android.account.share.data.write.d()
        val shareConfig = HashMap<String, String>()
        // The only key is the package name, and its value is a fixed constant. Keep it verbatim,
        // because nothing here derives or checks it.
        shareConfig["com.bytedance.ls.merchant"] =
            "b110b4aa5b970d0151f88d915c1497dea1ae75af05fd6ae37516c36145637e19"
        config.a(shareConfig)

        com.ss.android.account.share.data.write.b_2.d.a(com.bytedance.android.ktx.context.AppContexts.appContext, config)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
