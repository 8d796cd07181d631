/*
 * Gson-mapped model of URL settings. Each public String field is filled from the JSON key named in
 * its SerializedName annotation. newInstance hands out a fresh, empty object that needs no
 * instance state.
 */
package com.bytedance.lifeservice.crm.app_base.base.setting.model;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.google.gson.annotations.SerializedName;

public class BaseUrlConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keys absent from the JSON leave the matching field null, so readers must expect null for any
     * URL here; fields are public and mutable after parsing.
     */
    @SerializedName("login_mobile_agreement")
    public String loginMobileAgreement;

    @SerializedName("login_unicom_agreement")
    public String loginUnicomAgreement;

    @SerializedName("login_telecom_agreement")
    public String loginTelecomAgreement;

    @SerializedName("login_help")
    public String loginHelp;

    @SerializedName("change_password")
    public String changePassword;

    @SerializedName("cancellation_account")
    public String cancellationAccount;

    @SerializedName("home_page")
    public String homePage;

    @SerializedName("user_agreement")
    public String userAgreement;

    @SerializedName("privacy_agreement")
    public String privacyAgreement;

    @SerializedName("android_open_source_software_declaration")
    public String androidOpenSourceSoftwareDeclaration;

    @SerializedName("operating_company")
    public String operatingCompany;

    @SerializedName("user_info_protect")
    public String userInfoProtect;

    @SerializedName("message_setting")
    public String messageSetting;

    @SerializedName("message_detail_base")
    public String messageDetailBase;

    @SerializedName("message_detail_combine")
    public String messageDetailCombine;

    @SerializedName("recommend_share")
    public String recommendShare;

    /**
     * Returns a new object with every field null, whatever this instance holds. When PatchProxy
     * reports isSupported, its result is returned instead of the new object.
     */
    public BaseUrlConfig newInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 764);
        if (proxy.isSupported) {
            return (BaseUrlConfig) proxy.result;
        }
        return new BaseUrlConfig();
    }
}
