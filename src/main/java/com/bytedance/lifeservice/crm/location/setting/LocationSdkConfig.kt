/*
 * Holds an optional JSON config object and gives it a labelled string form. Each method first
 * calls PatchProxy.proxy and, when the returned result reports isSupported, returns that result in
 * place of its own body.
 */
package com.bytedance.lifeservice.crm.location.setting

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import org.json.JSONObject

class LocationSdkConfig {
    var config: JSONObject? = null

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4288)
        if (result.isSupported) {
            return result.result as String
        }
        return "LocationSDKConfig:" + config
    }

    /**
     * Returns a fresh instance whose config is null; nothing is copied from this one.
     */
    fun create(): LocationSdkConfig {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4289)
        if (result.isSupported) {
            return result.result as LocationSdkConfig
        }
        return LocationSdkConfig()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
