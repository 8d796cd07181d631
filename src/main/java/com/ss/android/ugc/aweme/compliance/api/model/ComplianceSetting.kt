/*
 * Maps a Gson-parsed compliance response: a blocked settings-menu list, a privacy policy URL,
 * teen-mode alert count and redirect URL, guardian name and mode, and nested teen, certification
 * and anti-addiction objects. It extends BaseResponse and is Serializable.
 */
package com.ss.android.ugc.aweme.compliance.api.model

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.api.BaseResponse
import com.ss.android.ugc.aweme.feed.model.LogPbBean
import java.io.Serializable

/**
 * Every parameter has a default, so a no-argument constructor exists and absent JSON keys keep
 * them: null objects, zero counts and modes, false isTeenProtector. Only minorStatus is
 * reassignable.
 */
data class ComplianceSetting(
    @SerializedName("settings_black_menu_list") val blackSetting: List<String>? = null,
    @SerializedName("about_privacy_policy_url") val privacyPolicyUrl: String? = null,
    @SerializedName("teens_mode_alert_count") val teensModeAlertCount: Int? = 0,
    @SerializedName("parental_guardian_name") val familyPairing: String? = null,
    @SerializedName("minor_status") var minorStatus: MinorStatus? = null,
    @SerializedName("is_teen_protector") val isTeenProtector: Boolean = false,
    @SerializedName("log_pb") val logPb: LogPbBean? = null,
    @SerializedName("teens_mode_alert_redirect_url") val teenModeAlertRedirectUrl: String? = null,
    @SerializedName("did_teen") val didTeen: DidTeen? = null,
    @SerializedName("parental_guardian_mode") val parentalGuardianMode: Int? = 0,
    @SerializedName("teen_mode") val isParentOpenTeenMode: Int? = 0,
    @SerializedName("teen_ab_param") val teenABTestParams: TeenABTestParams? = null,
    @SerializedName("certification") val certification: Certification? = null,
    @SerializedName("anti_addiction") val antiAddiction: AntiAddiction? = null
) : BaseResponse(), Serializable
