/*
 * Ties a Krypton service's lifetime to input-event monitoring. On bootstrap it records the app's
 * JS environment id and registers it with InputEventMonitor as a Ktx2 target, and on destroy it
 * unregisters that same id.
 */
package com.bytedance.ies.bullet.lynx.impl

import com.bytedance.ies.bullet.base.utils.logger.BulletLogger
import com.bytedance.ies.bullet.lynx.convert.InputEventMonitor
import com.zenlafen.canvas.KryptonApp
import com.zenlafen.canvas.KryptonService

open class KtxKryptonRuntimeService : KryptonService() {
    private var jsEnvId: Long? = null

    override fun onBootstrap(kryptonApp: KryptonApp) {
        super.onBootstrap(kryptonApp)
        BulletLogger.printLog("XMotion", "KTX2KryptonRuntimeServiceImpl onBootstrap run" + kryptonApp.jsEnv)
        jsEnvId = kryptonApp.jsEnv
        jsEnvId?.let {
            InputEventMonitor.registerKtx2(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        jsEnvId?.let {
            InputEventMonitor.unregisterKtx2(it)
        }
    }
}
