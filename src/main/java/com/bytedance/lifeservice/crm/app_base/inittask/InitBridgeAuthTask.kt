/*
 * Installs JS bridge authentication at startup unless the LsmSetting flag isIgnoreJsbAuth returns
 * true. When authentication applies, it turns on JsbHookRegistry, registers JsAuthHookListener,
 * and hands JsBridgeManager an authenticator built from JsAuthConfig.
 */
package com.bytedance.lifeservice.crm.app_base.inittask

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.model.InitTask
import com.bytedance.lifeservice.crm.app_base.base.setting.LsmSetting
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.sdk.bridge.JsBridgeAuthenticator
import com.bytedance.sdk.bridge.js.JsBridgeManager
import com.bytedance.sdk.bridge.js.auth.JsAuthConfig
import com.bytedance.sdk.bridge.js.hook.JsbHookRegistry

class InitBridgeAuthTask : InitTask() {

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        // If the hotfix proxy reports the call as supported, run returns before doing anything.
        // Each PatchProxy check in these tasks works the same way.
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 921).isSupported) {
            return
        }
        val enable: Boolean? = SettingsManager.obtain<LsmSetting>(LsmSetting::class.java).isIgnoreJsbAuth()
        // A null setting counts as not ignoring, so authentication is on by default. Only an
        // explicit true skips the whole block.
        if (enable == null || !enable) {
            JsbHookRegistry.INSTANCE.setEnabled(true)
            JsbHookRegistry.INSTANCE.getListeners().add(com.bytedance.sdk.bridge.js.auth.JsAuthHookListener.INSTANCE)
            val jsBridgeAuthenticator: com.bytedance.sdk.bridge.auth.BridgeAuthenticator<String> =
                com.bytedance.sdk.bridge.js.auth.JsAuthenticatorFactory.getInstance().create(JsAuthConfig.getInstance())
            // The cast expects the factory to return a JsBridgeAuthenticator. Any other
            // BridgeAuthenticator type throws ClassCastException here.
            JsBridgeManager.setJsBridgeAuthenticator(jsBridgeAuthenticator as JsBridgeAuthenticator)
        }
    }
}
