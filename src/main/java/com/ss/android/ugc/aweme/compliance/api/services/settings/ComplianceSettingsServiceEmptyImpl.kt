/*
 * Implements IComplianceSettingsService with no behaviour. It reports the user as not verified,
 * fetches nothing from the provider, calls no callback and caches nothing.
 */
package com.ss.android.ugc.aweme.compliance.api.services.settings

import com.ss.android.ugc.aweme.compliance.api.model.ComplianceSetting
import com.ss.android.ugc.quota.ComplianceSettingProvider

class ComplianceSettingsServiceEmptyImpl : IComplianceSettingsService {

    override fun isVerified(): Boolean {
        return false
    }

    override fun getComplianceSetting(provider: ComplianceSettingProvider) {
    }

    override fun reGetComplianceSetting(provider: ComplianceSettingProvider) {
    }

    /**
     * The callback may be null. It is never called either way, whatever fromCache is.
     */
    override fun getComplianceSettingWithCallback(
        provider: ComplianceSettingProvider,
        fromCache: Boolean,
        callback: ComplianceSettingCallback?
    ) {
    }

    override fun cacheAndProcessComplianceSetting(setting: ComplianceSetting) {
    }
}
