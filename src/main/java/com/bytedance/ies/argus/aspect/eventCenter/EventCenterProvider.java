/*
 * Declares a single getter through which an implementer hands out its ListSubscriptions center.
 */
package com.bytedance.ies.argus.aspect.eventCenter;

@kotlin.Metadata
public interface EventCenterProvider {

    ListSubscriptions getCenter();
}
