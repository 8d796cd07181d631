/*
 * An EventCenterProvider that supplies no dispatcher: center always returns null.
 */
package com.bytedance.ies.argus.api

import com.bytedance.ies.argus.aspect.eventCenter.EventCenterDispatcher
import com.bytedance.ies.argus.aspect.eventCenter.EventCenterProvider

class EmptyEventSource : EventCenterProvider {
    override val center: EventCenterDispatcher?
        get() = null
}
