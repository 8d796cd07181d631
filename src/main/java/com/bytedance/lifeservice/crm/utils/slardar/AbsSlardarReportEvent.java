package com.bytedance.lifeservice.crm.utils.slardar;

import kotlin.Metadata;

/**
 * An event that can be reported. Subclasses supply its name and its SlardarReportEventType.
 */
@Metadata
public abstract class AbsSlardarReportEvent {
    public abstract String getName();

    public abstract SlardarReportEventType getType();
}
