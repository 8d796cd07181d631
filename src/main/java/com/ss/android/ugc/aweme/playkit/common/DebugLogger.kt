/*
 * Sends debug-level logcat messages, but only while the app configuration has logging enabled.
 */
package com.ss.android.ugc.aweme.playkit.common

import android.util.Log
import com.ss.android.ugc.playerkit.simapicommon.SimContext

object DebugLogger {

    fun log(tag: String, msg: String) {
        // The config is fetched on every call, so a change to the logging flag applies from the
        // next message.
        val appConfig = SimContext.appConfig()
        if (!appConfig.isLogEnabled) {
            return
        }
        Log.d(tag, msg)
    }
}
