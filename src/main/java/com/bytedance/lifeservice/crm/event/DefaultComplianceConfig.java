/*
 * Empty final class with no fields or methods.
 */
package com.bytedance.lifeservice.crm.event;

import kotlin.Metadata;

@Metadata
public final class DefaultComplianceConfig {
}
