/*
 * Has no state or behavior of its own beyond the two abstract properties.
 */
package com.bytedance.lifeservice.crm.utils.slardar

/**
 * An event that can be reported. Subclasses supply its name and its SlardarReportEventType.
 */
abstract class AbsSlardarReportEvent {
    abstract val name: String

    abstract val type: SlardarReportEventType
}
