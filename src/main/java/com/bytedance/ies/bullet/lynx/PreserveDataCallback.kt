/*
 * Receives the current Lynx data and either hands it on as a map or logs the failure.
 */
package com.bytedance.ies.bullet.lynx

import com.bytedance.ies.bullet.service.base.BulletLogger
import com.bytedance.ies.bullet.service.base.api.LogLevel
import com.zenlafen.react.bridge.JavaOnlyMap
import com.zenlafen.tasm.LynxGetDataCallback

/**
 * @suppress
 */
class PreserveDataCallback(
        private val callback: (Any) -> Unit
) : LynxGetDataCallback {

    override fun onSuccess(map: JavaOnlyMap?) {
        @Suppress("UNCHECKED_CAST")
        (map as? HashMap<String, Any>)?.let {
            callback(it)
        }
    }

    override fun onFail(s: String?) {
        BulletLogger.printLog("getCurrentData Failed $s", LogLevel.E, "PreserveData")
    }
}
