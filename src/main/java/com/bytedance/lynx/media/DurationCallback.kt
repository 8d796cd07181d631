/*
 * Converts a player result into a script callback carrying a duration. A non-zero code sends
 * errorCode and errorMsg; code 0 sends the duration from info, which is null when info is null.
 */
package com.bytedance.lynx.media

import com.bytedance.lynx.media.playable.IVideoEnginePlayable
import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.JavaOnlyMap

class DurationCallback(private val callback: Callback): IVideoEnginePlayable.PlayerListener {
    override fun onResult(
        code: Int,
        info: IVideoEnginePlayable.PlayableInfo?,
        errorCode: Int,
        errorMsg: String?
    ) {
        val data = JavaOnlyMap()
        if (code != 0) {
            data["errorCode"] = errorCode
            data["errorMsg"] = errorMsg
        } else {
            data["duration"] = info?.getDuration()
        }
        callback(code, data)
    }
}
