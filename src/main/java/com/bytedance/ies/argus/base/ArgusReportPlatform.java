/*
 * Four constants with no fields, so a report target is picked only by which constant is used.
 */
package com.bytedance.ies.argus.base;

import kotlin.Metadata;

@Metadata
public enum ArgusReportPlatform {
    ONLY_SLARDAR,
    ONLY_TEA,
    ALL,
    NONE,
}
