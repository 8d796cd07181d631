/*
 * Holds a single string constant, FRESCO_DISK_CACHE, for other code to reference.
 */
package com.ss.android.ugc.aweme.services.performance;

public final class FrescoOptimizationConfig {

    public static final String FRESCO_DISK_CACHE = "tools_fresco_disk_cache";

}
