/*
 * Prepares Gecko resources and the JS bridge at startup. initGecko initializes Gecko and syncs its
 * settings, then sets up JsBridgeManager2 either immediately or later on a pool thread, depending
 * on a cross-platform switch. It also schedules updateGeckoChannel on the main looper, which
 * checks for updates only when a server device id exists. The companion helpers use no instance
 * state and are called from posted lambdas.
 */
package com.bytedance.lifeservice.crm.app_base.inittask

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.ies.web.jsbridge2.IJsBridge2Config
import com.bytedance.ies.web.jsbridge2.JsBridgeManager2
import com.bytedance.lego.init.model.InitTask
import com.bytedance.lifeservice.crm.crossplatform_api.ILsCrossPlatformDepend
import com.bytedance.lifeservice.crm.crossplatform_api.utils.gecko.GeckoUtils
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool
import com.ss.android.common.applog.AppLog
import com.ss.android.ugc.aweme.framework.services.ServiceManager

class InitGeckoTask : InitTask() {

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

        private fun reloadJsBridge(): Unit {
            if (PatchProxy.proxy(arrayOf<Any?>(), null, patchRedirect, true, 940).isSupported) {
                return
            }
            // Sets up the bridge twice, first with false and then with true. Each call fetches a
            // fresh configurator from IJsBridge2Config.
            JsBridgeManager2.init(false,
                ServiceManager.get().getService(IJsBridge2Config::class.java)
                    .getConfigurator(),
                null,
                null)
            JsBridgeManager2.init(true,
                ServiceManager.get().getService(IJsBridge2Config::class.java)
                    .getConfigurator(),
                null,
                null)
        }

        private fun updateGeckoChannel(): Unit {
            if (PatchProxy.proxy(arrayOf<Any?>(), null, patchRedirect, true, 941).isSupported) {
                return
            }
            // Without a server device id the check is skipped, and nothing schedules it again.
            if (!TextUtils.isEmpty(AppLog.getServerDeviceId())) {
                GeckoUtils.checkUpdate(AppContextManager.getBussinessVersionName())
            }
        }
    }

    override fun run() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 939).isSupported) {
            return
        }
        LsLog.info("InitTask", "InitGeckoTask start")
        val start: Long = System.currentTimeMillis()
        initGecko()
        val end: Long = System.currentTimeMillis()
        LsLog.info("InitTask", "InitGeckoTask end, time=" + (end - start) + " ms")
    }

    private final fun initGecko(): Unit {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 942).isSupported) {
            return
        }
        // Gecko is initialized before its settings sync and before any bridge setup.
        GeckoUtils.initGecko()
        GeckoUtils.syncSettings()
        val isEnableJsBridgeTimeout: Boolean? =
            ServiceManager.get().getService(ILsCrossPlatformDepend::class.java)
                ?.getSwitchJsbFetchToAsync()
        // Only an explicit false takes the immediate path, which sets up just the true variant. A
        // null (missing service or switch) or a true posts reloadJsBridge, which sets up both
        // variants.
        if (isEnableJsBridgeTimeout == false) {
            JsBridgeManager2.init(true,
                ServiceManager.get().getService(IJsBridge2Config::class.java)
                    .getConfigurator(),
                null,
                null)
        } else {
            // The work is handed to LsThreadPool, so run can return before the bridge is ready.
            LsThreadPool.postLogic({ reloadJsBridge() })
        }
        // Check for gecko updates one minute after startup
        Handler(Looper.getMainLooper()).postDelayed({ updateGeckoChannel() }, 60_000)
    }
}
