/*
 * Singleton that, once at class initialization, reads the base URL configuration from the settings
 * manager through LsmSetting.
 */
package com.bytedance.lifeservice.crm.app_base.base.setting.holder;

import com.bytedance.lifeservice.crm.app_base.base.setting.LsmSetting;
import com.bytedance.lifeservice.crm.app_base.base.setting.model.BaseUrlConfig;
import com.bytedance.news.common.settings.SettingsManager;

public final class UrlConfigHolder {
    public static final UrlConfigHolder INSTANCE = new UrlConfigHolder();
    /**
     * Assigned only here, so the value is captured once and later settings changes do not reach
     * this field.
     */
    private static BaseUrlConfig baseUrlConfig = SettingsManager.obtain(LsmSetting.class).baseUrlConf();

    private UrlConfigHolder() {
    }
}
