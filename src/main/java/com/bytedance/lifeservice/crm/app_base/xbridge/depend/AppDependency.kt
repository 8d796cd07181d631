/*
 * Reports host app details to the bridge runtime through IHostContextDepend. App id, name,
 * channel, device id and version values come from AppInfoManager and AppContextManager. BOE and
 * PPE lanes and their enable flags are read from the debug service in ServiceManager, and fall
 * back to an empty string or false when the service or its config is missing. getSettings combines
 * experiment config values with locally cached app settings. Carrier, language, skin, base mode
 * and teen mode are fixed values.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.depend

import android.app.Application
import android.content.Context
import com.bytedance.dataplatform.config.ExperimentConfig
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.lifeservice.crm.debugger_api.ILsDebugService
import com.bytedance.lifeservice.crm.utils.LocalTestUtils
import com.bytedance.lifeservice.crm.utils.app.AppInfoManager
import com.bytedance.news.common.settings.internal.LocalCache
import com.bytedance.sdk.xbridge.cn.runtime.depend.IHostContextDepend
import com.bytedance.sdk.xbridge.cn.runtime.model.b_2
import com.bytedance.sdk.xbridge.cn.runtime.model.c
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import org.json.JSONObject

object AppDependency : IHostContextDepend {

    override val applicationContext: Context
        get() {
            // Uses the interface's default getter, not AppContextManager as application below
            // does.
            return super.applicationContext
        }

    override val appId: Int
        get() = AppInfoManager.getAppId()

    override val appName: String
        get() {
            return AppContextManager.getStringAppName()
        }

    override val application: Application
        get() {
            // The cast throws ClassCastException if the returned context is not an Application.
            return AppContextManager.getApplicationContext() as Application
        }

    override fun getBoeChannel(): String {
        // The service lookup and its BOE config are both nullable, and either being absent yields
        // an empty lane.
        val netConfigService = ServiceManager.get().getService(ILsDebugService::class.java)
        val boeNetConfig = netConfigService?.getBOENetConfig()

        return boeNetConfig?.lane ?: ""
    }

    override fun getChannel(): String {
        return AppInfoManager.getChannel()
    }

    override fun getCurrentTelcomCarrier(): String? {
        return null
    }

    override fun getDeviceId(): String {
        return AppInfoManager.getAppLogDeviceId()
    }


    override fun getLanguage(): String {
        return ""
    }

    override fun getPPEChannel(): String {
        val netConfigService = ServiceManager.get().getService(ILsDebugService::class.java)
        val ppeNetConfig = netConfigService?.getPPENetConfig()

        return ppeNetConfig?.lane ?: ""
    }

    override fun getPackageName(): String {
        return AppContextManager.getApplicationContext().packageName
    }

    /**
     * Builds one entry per key that has a value, in settingKeys order, and skips keys that have a
     * value in neither source.
     */
    override fun getSettings(settingKeys: List<b_2>): List<c> {
        return ArrayList<c>().let { cList ->
            val appSettingsDataFromStorage = LocalCache.getInstance(AppContextManager.getApplicationContext()).getLocalSettingsData("")?.appSettings ?: JSONObject()

            settingKeys.forEach { key ->
                var data = ExperimentConfig(key.a(), JSONObject::class.java, JSONObject()).getValue(true)
                // True only when data is non-null and has no keys. For example, a value of {}
                // triggers the fallback, while {"a":1} is used as is. A null value gives false, so
                // it skips the fallback and is dropped at the add below.
                var isJSONObjectEmpty = data?.keys()?.hasNext()?.not() == true
                // An empty config value falls back to the locally cached app settings
                if (isJSONObjectEmpty) {
                    // optJSONObject returns null when the key is missing or does not hold an
                    // object, so the array lookup is tried next.
                    data = appSettingsDataFromStorage.optJSONObject(key.a())
                    if (data == null) {
                        appSettingsDataFromStorage.optJSONArray(key.a())?.let {
                            cList.add(c(key.a(), it))
                            // Acts like continue: the array has already been added, so the object
                            // add below is skipped for this key.
                            return@forEach
                        }
                    }
                }

                // Adds nothing when neither the experiment value nor the cached settings produced
                // an object.
                data?.let { cList.add(c(key.a(), it)) }
            }

            return@let cList
        }
    }

    override val skinName: String
        get() { return "" }

    override val skinType: String
        get() { return "" }

    override fun getUpdateVersion(): String {
        return AppInfoManager.getUpdateVersionCode().toString()
    }

    override val versionCode: Long
        get() {
            return AppInfoManager.getVersionCode().toLong()
        }

    override val versionName: String
        get() {
            // A null version name is reported as an empty string.
            return AppInfoManager.getVersionName() ?: ""
        }

    override val isBaseMode: Boolean
        get() { return false }

    override val isBoeEnable: Boolean
        get() {
                 val netConfigService = ServiceManager.get()
                     .getService(ILsDebugService::class.java)
                 val boeNetConfig =
                     netConfigService?.getBOENetConfig()

                 // False when either the debug service or its BOE config is absent.
                 return boeNetConfig?.enable ?: false
        }

    override val isDebuggable: Boolean
        get() { return LocalTestUtils.isLocalTest() }

    override val isPPEEnable: Boolean
        get() {
            val netConfigService = ServiceManager.get()
                .getService(ILsDebugService::class.java)
            val ppeNetConfig =
                netConfigService?.getPPENetConfig()

            // False when either the debug service or its PPE config is absent, as in isBoeEnable.
            return ppeNetConfig?.enable ?: false
        }

    override val isTeenMode: Boolean
        get() { return false }
}
