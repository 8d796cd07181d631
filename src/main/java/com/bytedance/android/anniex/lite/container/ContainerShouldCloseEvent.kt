/*
 * Wraps a popup close type as an event named containerShouldClose whose payload is a JSON object.
 */
package com.bytedance.android.anniex.lite.container

import com.bytedance.android.anniex.container.popup.PopupCloseType
import com.bytedance.ies.bullet.core.kit.bridge.IEvent
import org.json.JSONObject

class ContainerShouldCloseEvent(type: PopupCloseType) : IEvent {
    override val name: String = "containerShouldClose"

    override val params: Any? = JSONObject().apply {
        // The payload's only key is type, which holds the close type's tag.
        put("type", type.getTag())
    }
}
