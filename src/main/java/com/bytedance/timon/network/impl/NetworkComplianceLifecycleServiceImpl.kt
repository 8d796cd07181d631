/*
 * Connects network compliance to the Timon lifecycle: init starts NetworkComplianceManager and
 * every config update asks it to refresh. Most other hooks keep the base behaviour, priority is
 * low, and release does nothing.
 */
package com.bytedance.timon.network.impl

import android.app.Application
import com.bytedance.timonbase.ITMLifecycleService
import com.bytedance.timonbase.TimonRuntime
import com.bytedance.timonbase.VersionInfo
import com.bytedance.timonbase.config.TimonConfig
import com.bytedance.timonbase.utils.EnumUtils

class NetworkComplianceLifecycleServiceImpl : ITMLifecycleService {

    override fun configKey(): String {
        return "network_control_config"
    }

    override fun init(
        processId: Int,
        channelId: String,
        deviceIdGetter: () -> String,
        context: Application,
        versionInfo: VersionInfo?,
    ) {
        // Only the manager is started; none of the arguments are used.
        NetworkComplianceManager.init()
    }

    override fun type(): EnumUtils.WorkType {
        return super.type()
    }

    override fun enable(): Boolean {
        // In release builds the remote switch decides, and a missing key counts as enabled; other
        // builds follow the base service's rule.
        return if (TimonRuntime.isReleaseBuild()) {
            TimonConfig.getBoolean("init.network_control_config.enable", true)
        } else {
            super.enable()
        }
    }

    override fun priority(): EnumUtils.Priority {
        return EnumUtils.Priority.LOW
    }

    override fun defaultWorkType(): EnumUtils.WorkType {
        return super.defaultWorkType()
    }


    override fun onConfigUpdate() {
        NetworkComplianceManager.refreshConfig()
    }

    override fun updateInitConfig() {
        super.updateInitConfig()
    }

    override fun release() = Unit

    override fun delayAsyncInit() {
        super.delayAsyncInit()
    }
}
