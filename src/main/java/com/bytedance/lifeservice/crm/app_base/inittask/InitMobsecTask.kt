/*
 * Initializes the MSManager SDK at startup. initMobsec gathers the app id, license, install id,
 * device id, channel and token, builds a config with the a_3 chain and passes it to
 * MSManagerUtils.init, then reports cold_start. If the device id or install id is empty at that
 * moment, a MobsecDeviceIdListener is registered with the tracker service. Its onData pushes the
 * new ids to the manager and reports did-iid-update. The aid string is the key that links init,
 * get and the listener.
 */
package com.bytedance.lifeservice.crm.app_base.inittask

import android.text.TextUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.model.InitTask
import com.bytedance.lifeservice.crm.app_base.ability.account.IAccountSecConfig
import com.bytedance.lifeservice.crm.utils.app.AppInfoManager
import com.bytedance.lifeservice.crm.utils.app.AppRuntimeState
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.tracker.DataListener
import com.bytedance.lifeservice.crm.utils.tracker.IBdtrackerService
import com.bytedance.mobsec.metasec.ml.MSManagerUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.ss.android.token.TokenManager

/**
 * InitMobsecTask sa sdk初始化
 */
class InitMobsecTask : InitTask() {

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, InitMobsecTask.quickRedirect, false, 959).isSupported) return

        LsLog.info("InitTask", "InitMobsecTask start")
        val start = System.currentTimeMillis()
        initMobsec()
        val end = System.currentTimeMillis()
        LsLog.info("InitTask", "InitMobsecTask end, time=${end - start}ms")
    }

    private fun initMobsec() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, InitMobsecTask.quickRedirect, false, 960).isSupported) return

        val bdtrackerService = ServiceManager.getService(IBdtrackerService::class.java)
        val accountSecConfig: IAccountSecConfig =
            ServiceManager.getService(IAccountSecConfig::class.java)
        val aid = AppInfoManager.getAppId().toString()
        val did = bdtrackerService.getDeviceId()
        val iid = bdtrackerService.getInstallId()
        // The chain passes iid to c, did to a, the channel to b, the token to d and 0 to a.
        // builder.a() below produces the value given to init.
        val builder = com.bytedance.mobsec.metasec.ml.a_2.a_3(aid, accountSecConfig.getLicense())
            .c(iid)
            .a(did)
            .b(AppInfoManager.getChannel()).d(TokenManager.getToken()).a(0)
        MSManagerUtils.init(AppRuntimeState.application, builder.a())
        // init runs even with empty ids. The listener is added only in that case, so nothing is
        // registered when both ids are already present.
        if (TextUtils.isEmpty(did) || TextUtils.isEmpty(iid)) {
            bdtrackerService.registerDataListener(MobsecDeviceIdListener(aid))
        }
        // get may return null, in which case the cold_start report is skipped.
        val msManager = MSManagerUtils.get(aid)
        msManager?.report("cold_start")
    }

    /**
     * Keeps only the aid, so each callback can look up the manager stored under the same key.
     */
    class MobsecDeviceIdListener(val aid: String) : DataListener {

        companion object {
            @JvmField
            var quickRedirect: ChangeQuickRedirect? = null
        }

        override fun onData(deviceId: String, installId: String) {
            if (PatchProxy.proxy(arrayOf(deviceId, installId), this, MobsecDeviceIdListener.quickRedirect, false, 958)
                    .isSupported
            ) {
                return
            }
            // When no manager is stored under aid, the callback returns without setting anything.
            val msManager = MSManagerUtils.get(aid) ?: return
            msManager.setDeviceID(deviceId)
            msManager.setInstallID(installId)
            // The device id is set before the install id, and the report is sent only after both
            // are set.
            msManager.report("did-iid-update")
        }
    }
}
