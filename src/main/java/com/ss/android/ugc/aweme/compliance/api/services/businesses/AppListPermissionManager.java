/*
 * This is an empty interface with no methods, so it adds no behaviour.
 */
package com.ss.android.ugc.aweme.compliance.api.services.businesses;

import kotlin.Metadata;

@Metadata
public interface AppListPermissionManager {
}
