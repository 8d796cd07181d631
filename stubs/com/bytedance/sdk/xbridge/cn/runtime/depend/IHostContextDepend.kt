// Stands in for the bridge SDK's host context contract (absent here): what the host tells bridge
// methods about the app, its build and its debug environment.
package com.bytedance.sdk.xbridge.cn.runtime.depend

import android.app.Application
import android.content.Context
import com.bytedance.sdk.xbridge.cn.runtime.model.b_2
import com.bytedance.sdk.xbridge.cn.runtime.model.c

interface IHostContextDepend {
    val applicationContext: Context
        get() = application
    val appId: Int
    val appName: String
    val application: Application
    val skinName: String
    val skinType: String
    val versionCode: Long
    val versionName: String
    val isBaseMode: Boolean
    val isBoeEnable: Boolean
    val isDebuggable: Boolean
    val isPPEEnable: Boolean
    val isTeenMode: Boolean

    fun getBoeChannel(): String
    fun getChannel(): String
    fun getCurrentTelcomCarrier(): String?
    fun getDeviceId(): String
    fun getLanguage(): String
    fun getPPEChannel(): String
    fun getPackageName(): String
    fun getSettings(settingKeys: List<b_2>): List<c>
    fun getUpdateVersion(): String
}
