/*
 * Holds process-wide environment settings that callers set at runtime: a local-test switch, a
 * debug switch and a channel override that falls back to the app context's channel while it is
 * unset.
 */
package com.bytedance.lifeservice.crm.utils

import com.bytedance.ies.ugc.appcontext.AppContextManager

object EnvUtils {

    private var enabled = false

    private var debugMode = false

    private var channel: String = ""

    fun isEnabled(): Boolean {
        return enabled
    }

    fun setLocalTest(localTest: Boolean) {
        enabled = localTest
    }

    fun setDebugMode(info: Boolean) {
        debugMode = info
    }

    fun isDebug(): Boolean {
        return debugMode
    }

    fun setChannel(channel: String) {
        this.channel = channel
    }

    fun getChannel(): String {
        // The initial empty override defers to AppContextManager, and so does any later empty
        // value passed to setChannel.
        if (channel.isEmpty()) {
            return AppContextManager.getChannel()
        }
        return channel
    }
}
