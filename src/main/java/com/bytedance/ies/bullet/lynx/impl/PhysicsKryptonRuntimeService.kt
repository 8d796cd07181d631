/*
 * Records the Krypton app's JS environment id at bootstrap and registers it with InputEventMonitor
 * as a physics target, after the base KryptonService bootstrap has run.
 */
package com.bytedance.ies.bullet.lynx.impl

import com.bytedance.ies.bullet.base.utils.logger.BulletLogger
import com.bytedance.ies.bullet.lynx.convert.InputEventMonitor
import com.zenlafen.canvas.KryptonApp
import com.zenlafen.canvas.KryptonService

open class PhysicsKryptonRuntimeService : KryptonService() {
    private var jsEnvId: Long? = null

    override fun onBootstrap(kryptonApp: KryptonApp) {
        super.onBootstrap(kryptonApp)
        BulletLogger.printLog("XMotion", "PhysicsKryptonRuntimeServiceImpl onBootstrap run" + kryptonApp.jsEnv)
        jsEnvId = kryptonApp.jsEnv
        jsEnvId?.let {
            InputEventMonitor.registerPhysics(it)
        }
    }
}
