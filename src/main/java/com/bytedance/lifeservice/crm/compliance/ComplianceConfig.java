package com.bytedance.lifeservice.crm.compliance;

/**
 * The "compliance_settings" value, read from the settings JSON with Gson; nothing reads a field of
 * it, so it holds none.
 */
public class ComplianceConfig {
}
