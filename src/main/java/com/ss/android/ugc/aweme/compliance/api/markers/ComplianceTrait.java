/*
 * Declares nothing, so implementing it only adds the type to a class, with no methods or fields.
 */
package com.ss.android.ugc.aweme.compliance.api.markers;

import kotlin.Metadata;

@Metadata
public interface ComplianceTrait {
}
