package com.bytedance.lifeservice.crm.app_base.inittask

import com.bytedance.lego.init.model.InitTask
import com.bytedance.lifeservice.crm.account_api.IAccountService
import com.bytedance.lifeservice.crm.app_base.base.setting.LsmSetting
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.news.common.settings.SettingsManager
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import org.json.JSONObject

/**
 * Pushes the account SDK config from settings into IAccountService now and again whenever settings
 * refresh.
 */
internal class InitUpdateAccountSettingsTask : InitTask() {

    override fun run() {
        LsLog.info("InitTask", "InitUpdateAccountSettingsTask start")
        val startTime = System.currentTimeMillis()

        updateAccountSettings()

        LsLog.info("InitTask", "InitUpdateAccountSettingsTask end, time=${System.currentTimeMillis() - startTime} ms")
    }

    private fun updateAccountSettings() {
        val settings = SettingsManager.obtain(LsmSetting::class.java)
        updateAccountSettingsConfig(settings.accountSDKConfig())
        // Re-obtains LsmSetting inside the listener so each refresh uses the new config rather
        // than the value captured at startup.
        SettingsManager.registerListener({
            updateAccountSettingsConfig(SettingsManager.obtain(LsmSetting::class.java).accountSDKConfig())
        }, false)
    }

    private fun updateAccountSettingsConfig(accountSettings: String?) {
        try {
            // A null config is ignored, leaving the account service on its previous settings.
            if (accountSettings == null) return
            val manager = ServiceManager.get().getService(IAccountService::class.java)
            val jsonSettings = JSONObject()
            // The raw string is wrapped under "sdk_key_accountSDK"; a malformed JSON string throws
            // here and is only logged.
            jsonSettings.put("sdk_key_accountSDK", JSONObject(accountSettings))
            manager.updateSettings(jsonSettings)
        } catch (e: Exception) {
            LsLog.error("InitUpdateAccountSettingsTask", "updateAccountSetting", e)
        }
    }
}
