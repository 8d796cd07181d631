/*
 * Converts a player result into a script callback. It always passes the code, adding errorCode and
 * errorMsg to the map only when the code is non-zero; success sends an empty map.
 */
package com.bytedance.lynx.media

import com.bytedance.lynx.media.playable.IVideoEnginePlayable
import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.JavaOnlyMap

class InvocationCallback(private val callback: Callback): IVideoEnginePlayable.PlayerListener {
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
        }
        callback(code, data)
    }
}
