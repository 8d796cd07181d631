/*
 * Sets up the location SDK. It first pushes remote settings to the agent, then builds an init
 * config and hands it over. init() checks a local flag and doInit() checks the agent's own
 * isInit(), so the config is built only while both report uninitialised. The config carries a
 * fixed restricted mode, app and device identity, and an event hook that forwards SDK events to
 * MobClickHelper.
 */
package com.bytedance.lifeservice.crm.location

import android.os.Handler
import android.os.Looper

import com.bytedance.android.ktx.context.AppContexts
import com.bytedance.bdlocation.callback.BDRestrictedMode
import com.bytedance.bdlocation.init.BDLocationAgent
import com.bytedance.bdlocation.init.LocationInitConfig
import com.bytedance.bdlocation.log.Logger
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.lifeservice.crm.location.setting.LocationSetting
import com.bytedance.lifeservice.crm.model.constant.host.HostConfig.HostUrls
import com.bytedance.lifeservice.crm.utils.LocalTestUtils
import com.bytedance.lifeservice.crm.utils.app.AppInfoManager
import com.bytedance.news.common.settings.SettingsManager
import com.ss.android.ugc.aweme.common.MobClickHelper
import com.ss.android.ugc.aweme.location.LocationLogPrinter

import java.util.Locale
import java.util.concurrent.FutureTask

import org.json.JSONObject

class LocationInitializer : ILocationInitializer{

    private var initialized = false

    /**
     * Hands the SDK a fixed restricted-mode value through setRestrictedMode; nothing changes it
     * after construction.
     */
    private class RestrictedMode() : BDRestrictedMode {
        private var restrictedMode = 2

        override fun getRestrictedMode(): Int {
            return restrictedMode
        }
    }

    override fun init() {
        if (initialized) {
            return
        }
        doInit()
    }

    /**
     * If already on the main thread, it runs inline, because posting and then waiting would block
     * that thread on itself. Otherwise it posts to the main looper and blocks the caller until the
     * runnable completes.
     */
    private fun runOnUiThreadBlocking(runnable: Runnable) {
        if (Looper.getMainLooper().isCurrentThread) {
            runnable.run()
        } else {
            val future = FutureTask<Any>(
                runnable, null
            )
            Handler(Looper.getMainLooper()).post(future)
            try {
                future.get()
            } catch (e: Exception) {
                // Interruption, and any exception thrown by the runnable, reach the caller wrapped
                // in this RuntimeException.
                throw RuntimeException("Exception occured while waiting for runnable", e)
            }
        }
    }

    private fun doInit() {
        // If the agent was initialised elsewhere, this returns without setting initialized, so
        // each later init() repeats this check.
        if (BDLocationAgent.isInit()) {
            return
        }
        // Missing settings fall back to an empty JSONObject.
        val customJsonBuilder = SettingsManager.obtain(LocationSetting::class.java).getLocationSDKConfig()?.config
        BDLocationAgent.updateSettings(AppContextManager.getApplicationContext(), customJsonBuilder ?: JSONObject())
        // SDK logging is on only for local test builds.
        Logger.setEnabled(LocalTestUtils.isLocalTest())
        val builder: LocationInitConfig = LocationInitConfig.Builder(AppContexts.resolveApplication())
            .setBaseUrl(HostUrls.crmHttpsUrl)
            .setRestrictedMode(RestrictedMode())
            .setLocateType(1)
            .setALogPrinter(LocationLogPrinter())
            .isPrivacyConfirmed(true)
            .setWorldView("CN").setLocal(Locale.CHINA).setAppId(AppInfoManager.getAppId().toString())
            .setDid(AppInfoManager.getAppLogDeviceId()).setChannel(AppInfoManager.getChannel()).setAppVersion(
                AppInfoManager.getVersionName()).setUpdateVersionCode(AppInfoManager.getVersionCode().toString()).setPackageName(
                AppContextManager.getApplicationContext().getPackageName()).setEventManager { eventName: String, params: JSONObject? ->
            MobClickHelper.onEventV3(
                eventName,
                params
            )
        }.setBpeaCerts(null).build()
        BDLocationAgent.init(builder)
        // Set only after BDLocationAgent.init returns; if it throws, the flag stays false and the
        // next init() tries again.
        initialized = true
    }

    override fun isInitialized(): Boolean {
        return initialized
    }
}
