/*
 * Settings interface kept under the lsm_setting storage key. LocationSetting$$Impl implements its
 * single getter from the sdk_key_BDUGLocationKit entry.
 */
package com.bytedance.lifeservice.crm.location.setting;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;

import kotlin.Metadata;

/**
 * 定位 sdk 初始化配置
 */
@Settings(storageKey = "lsm_setting")
@Metadata
public interface LocationSetting extends ISettings {
    public LocationSdkConfig getLocationSDKConfig();
}
