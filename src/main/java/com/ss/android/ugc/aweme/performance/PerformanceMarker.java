/*
 * Memberless interface that declares no methods to implement.
 */
package com.ss.android.ugc.aweme.performance;

import kotlin.Metadata;

@Metadata
public interface PerformanceMarker {
}
