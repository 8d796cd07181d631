/*
 * Implements ILsDebugService so that nothing happens: each init, attach and detach call returns at
 * once, each environment check returns false, and each LaneConfig getter returns null. No state is
 * kept, so the methods may be called in any order and any number of times.
 */
package com.bytedance.lifeservice.crm.debugger_api

import android.app.Activity
import android.app.Application
import com.bytedance.lifeservice.crm.model.config.LaneConfig

class DefaultLsDebugService : ILsDebugService {
    override fun initHybridDevtoolManager() {
    }

    override fun detachDebugView(activity: Activity) {
    }

    override fun initNetDebugManager() {
    }

    override fun initActivityStack(application: Application) {
    }

    override fun geckoForceUseOnlineKey(): Boolean {
        return false
    }

    override fun attachDebugView(activity: Activity) {
    }

    override fun isPPE(): Boolean {
        return false
    }

    override fun isBOE(): Boolean {
        return false
    }

    override fun initAnyDoor() {
    }

    override fun getPPENetConfig(): LaneConfig? {
        return null
    }

    override fun getBOENetConfig(): LaneConfig? {
        return null
    }

    override fun getXOperatorConfig(): LaneConfig? {
        return null
    }

    override fun getEnvHeaders(): Map<String, String> {
        // A new empty map is built on each call, so no headers are added and callers never share
        // one instance.
        return mutableMapOf()
    }
}
