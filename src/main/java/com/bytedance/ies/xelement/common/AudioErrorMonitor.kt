/*
 * Writes an error's code and message to AudioLogger.instance at error level; open so subclasses
 * can override onError.
 */
package com.bytedance.ies.xelement.common

/**
 * Takes the audio player's errors (logged through AudioLogger).
 */
open class AudioErrorMonitor {
    open fun onError(code: Int, msg: String?) {
        AudioLogger.instance.error("AudioErrorMonitor", "code=$code, msg=$msg")
    }
}
