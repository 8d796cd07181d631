/*
 * A separate type with the same event name and null payload as TapWebMaskEvent.
 */
package com.bytedance.android.anniex.lite.container

import com.bytedance.ies.bullet.core.kit.bridge.IEvent

class TapWebMaskEventImpl : IEvent {
    override val name: String = "H5_tapWebMaskView"

    override val params: Any? = null
}
