/*
 * Reads the host's identity from Stark and SystemUtils on every call and keeps no copy.
 */
package com.bytedance.pia.devtool.config

import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.util.SystemUtils

/**
 * The host app as the PIA devtool names it to gecko: its hash (the access key the host hands the
 * debug tool as "appHash"), app id and device id.
 */
object AppInfo {
    /**
     * Null when the host never put "appHash" into Stark.mAppInfo.
     */
    fun getAppHash(): String? = Stark.mAppInfo["appHash"]

    fun getAppId(): String = SystemUtils.getAid()

    fun getDeviceId(): String? = SystemUtils.getDid()
}
