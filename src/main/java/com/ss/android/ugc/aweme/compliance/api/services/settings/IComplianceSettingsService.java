/*
 * Declares the contract for getting compliance settings through a ComplianceSettingProvider,
 * getting them again, and caching and processing a ComplianceSetting that was already obtained.
 * The interface holds no state and fixes no call order; implementers decide both.
 */
package com.ss.android.ugc.aweme.compliance.api.services.settings;

import com.ss.android.ugc.aweme.compliance.api.model.ComplianceSetting;
import com.ss.android.ugc.quota.ComplianceSettingProvider;

import kotlin.Metadata;

@Metadata
public interface IComplianceSettingsService {
  boolean isVerified();
  
  void getComplianceSetting(ComplianceSettingProvider paramComplianceSettingProvider);
  
  /**
   * The callback type declares no methods, so how a result is delivered depends on the
   * implementation, as does the meaning of the boolean flag.
   */
  void getComplianceSettingWithCallback(ComplianceSettingProvider paramComplianceSettingProvider, boolean paramBoolean, ComplianceSettingCallback paramComplianceSettingCallback);
  
  void reGetComplianceSetting(ComplianceSettingProvider paramComplianceSettingProvider);
  
  void cacheAndProcessComplianceSetting(ComplianceSetting paramComplianceSetting);
}
