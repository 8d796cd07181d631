/*
 * Event named H5_tapWebMaskView that carries no payload, so its params are always null.
 */
package com.bytedance.android.anniex.lite.container

import com.bytedance.ies.bullet.core.kit.bridge.IEvent

class TapWebMaskEvent : IEvent {
    override val name: String = "H5_tapWebMaskView"

    override val params: Any? = null
}
