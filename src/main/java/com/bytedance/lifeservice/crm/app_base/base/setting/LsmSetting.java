/*
 * Declares the typed getters of the lsm_settings group, each answered by its implementation from
 * one stored setting key. ISettings supplies updateSettings, which refreshes them.
 */
package com.bytedance.lifeservice.crm.app_base.base.setting;

import com.bytedance.lifeservice.crm.account_api.config.LsAndroidAdsUriJumperConfig;
import com.bytedance.lifeservice.crm.app_base.base.setting.model.BaseUrlConfig;
import com.bytedance.lifeservice.crm.app_base.base.setting.model.ChannelConfig;
import com.bytedance.lifeservice.crm.app_base.base.setting.model.GodzillaConfig;
import com.bytedance.lifeservice.crm.app_base.base.setting.model.ShareImageConfig;
import com.bytedance.lifeservice.crm.assistant_api.schemes.AssistantSchemeConfig;
import com.bytedance.lifeservice.crm.crossplatform_api.ttwebview.TTWebViewConfig;
import com.bytedance.lifeservice.crm.model.BoeBypassConfig;
import com.bytedance.lifeservice.crm.model.WebviewConfig;
import com.bytedance.lifeservice.crm.netrequest.service.config.SharedLoginTokenConfig;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * The implementation joins this storageKey, an underscore and the interface's full name to form
 * its MetaInfo key for versions and tokens.
 */
@Settings(storageKey = "lsm_settings")
public interface LsmSetting extends ISettings {

    BaseUrlConfig baseUrlConf();

    List<ChannelConfig> webOfflineConfig();

    List<ChannelConfig> forestOfflineConfig();

    String accountSDKConfig();

    /**
     * The only getter declaring a checked exception; its implementation does not catch converter
     * failures.
     */
    List<GodzillaConfig> godzillaConfig() throws JSONException;

    BoeBypassConfig boeByPassConfig();

    SharedLoginTokenConfig specialDomainConfig();

    Map<String, Object> getXBridgeRefactorConfig();

    Map<String, Object> getJsbDomainListConfig();

    Map<String, Object> getConvertInBackgroundConfig();

    /**
     * Boxed Boolean: null means the setting is unset or unparsable.
     */
    Boolean isIgnoreJsbAuth();

    TTWebViewConfig getTTWebViewConfig();

    WebviewConfig getAppOptSettings();

    ShareImageConfig getShareImageConfig();

    AssistantSchemeConfig getAssistantFloatingViewConfig();

    Map<String, Object> getSecklinkUrl();

    Map<String, Object> getWatermarkConfig();

    Map<String, Object> getXBaseUrl();

    Map<String, Object> getTimonEncryptionList();

    /**
     * Also a boxed Boolean that can be null.
     */
    Boolean newUpdateVersionCode();

    LsAndroidAdsUriJumperConfig getLsAndroidAdsUriJumperConfig();
}
