package com.bytedance.lifeservice.crm.app_base.inittask

import android.app.Application
import com.bytedance.lego.init.model.InitTask
import com.bytedance.lifeservice.crm.app_base.base.setting.LsmSetting
import com.bytedance.lifeservice.crm.app_base.depend.IPrivacyDepend
import com.bytedance.lifeservice.crm.utils.app.AppInfoManager
import com.bytedance.lifeservice.crm.utils.app.AppRuntimeState
import com.bytedance.lifeservice.crm.utils.json.LsJsonManager
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.timon.clipboard.suite.ClipboardSuite
import com.bytedance.timonbase.VersionInfo
import com.bytedance.timonkit.TimonKit
import com.bytedance.upc.UpcConfig
import com.ss.android.ugc.aweme.framework.services.ServiceManager

/**
 * Startup task that switches Timon on and wires its privacy, encryption-list and clipboard hooks
 * before the kit is initialised.
 */
internal class InitTimonTask : InitTask() {

    override fun run() {
        LsLog.info("InitTask", "InitTimonTask start")
        val startTime = System.currentTimeMillis()

        val application = AppRuntimeState.application
        initTimon(application)

        LsLog.info("InitTask", "InitTimonTask end, time=${System.currentTimeMillis() - startTime} ms")
    }

    private fun initTimon(application: Application) {
        // The provider is read lazily, so a missing IPrivacyDepend service counts as "not agreed"
        // rather than failing at setup.
        TimonKit.setPrivacyAgreedProvider {
            ServiceManager.get().getService(IPrivacyDepend::class.java)?.isPrivacyAgreed ?: false
        }
        // 开启Timon
        TimonKit.isEnabled = true
        // 设置Timon敏感Key
        TimonKit.addEncryptionList("timon_encryption_list") {
            // Any failure while converting the setting yields null, so Timon gets no encryption
            // list instead of the init task throwing.
            try {
                // A null timonEncryptionList skips the Gson conversion and also returns null;
                // asJsonObject throws if the value is not a JSON object.
                SettingsManager.obtain(LsmSetting::class.java).timonEncryptionList?.let {
                    LsJsonManager.getGsonInstance().toJsonTree(it).asJsonObject
                }
            } catch (e: Exception) {
                LsLog.error("InitTimonTask", "initTimon error: ${e.message}")
                null
            }
        }
        // 初始化TimonKit
        TimonKit.init(
            AppInfoManager.getChannel(),
            299467,
            {
                // Passed as a lambda so the device id is read when Timon asks for it, not once at
                // init time.
                AppInfoManager.getAppLogDeviceId()
            },
            application,
            VersionInfo(
                AppInfoManager.getVersionName() ?: "",
                AppInfoManager.getVersionCode(),
                AppInfoManager.getUpdateVersionCode(),
                UpcConfig.Builder().build()
            )
        )
        // 初始化剪切板Suite
        ClipboardSuite.init(application)

    }
}
