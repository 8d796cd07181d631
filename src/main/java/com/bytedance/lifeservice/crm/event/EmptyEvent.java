/*
 * Event class with no fields, so all its instances carry the same data.
 */
package com.bytedance.lifeservice.crm.event;

import kotlin.Metadata;

@Metadata
public final class EmptyEvent {
}
