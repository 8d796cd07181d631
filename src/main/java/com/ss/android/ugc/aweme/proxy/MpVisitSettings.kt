/*
 * Supplies the rule stored under the settings key mp_visit_setting through one shared instance.
 * The rule is read from SettingsManager only once, on the first access of the lazy value.
 */
package com.ss.android.ugc.aweme.proxy

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.abmock.SettingsManager
import com.bytedance.ies.abmock.annotations.Group
import com.bytedance.ies.abmock.settings.SettingsKey

@SettingsKey("mp_visit_setting")
class MpVisitSettings private constructor() {

    @Group(isDefault = true)
    val defaultRule: MpVisitRule? = null

    private val ruleLazy = lazy {
        val proxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 34209)
        if (proxyResult.isSupported) {
            return@lazy proxyResult.result as MpVisitRule?
        }
        // If the lookup throws, or returns something that is not an MpVisitRule, the catch returns
        // the shared instance's default rule instead of letting the error escape.
        try {
            SettingsManager.getInstance().getValue(MpVisitSettings::class.java) as MpVisitRule?
        } catch (t: Throwable) {
            instance.defaultRule
        }
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        val instance = MpVisitSettings()
    }
}
