/*
 * Settings contract stored under "compliance_settings"; it has one read, for the compliance
 * config, implemented by ComplianceSettings$$Impl.
 */
package com.bytedance.lifeservice.crm.compliance;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;

import kotlin.Metadata;

@Metadata
@Settings(storageKey = "compliance_settings")
public interface ComplianceSettings extends ISettings {
    ComplianceConfig getComplianceConfig();
}
