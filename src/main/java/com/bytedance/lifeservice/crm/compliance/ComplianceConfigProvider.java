/*
 * Builds the fallback config; each call to create returns a new, empty instance.
 */
package com.bytedance.lifeservice.crm.compliance;

/** Default value of ComplianceSettings.getComplianceConfig when storage holds none. */
public class ComplianceConfigProvider {
    public ComplianceConfig create() {
        return new ComplianceConfig();
    }
}
