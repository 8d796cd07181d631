/*
 * Event named H5_halfFullStatusChange that uses the caller's JSON object directly as its payload.
 */
package com.bytedance.android.anniex.lite.container

import com.bytedance.ies.bullet.core.kit.bridge.IEvent
import org.json.JSONObject

class HalfFullStatusChangeEvent(params: JSONObject) : IEvent {
    override val name: String = "H5_halfFullStatusChange"

    override val params: Any? = params
}
