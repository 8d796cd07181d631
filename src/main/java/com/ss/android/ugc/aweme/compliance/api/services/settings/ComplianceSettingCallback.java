/*
 * Empty callback interface with no methods, passed to getComplianceSettingWithCallback.
 */
package com.ss.android.ugc.aweme.compliance.api.services.settings;

import kotlin.Metadata;

@Metadata
public interface ComplianceSettingCallback {}
