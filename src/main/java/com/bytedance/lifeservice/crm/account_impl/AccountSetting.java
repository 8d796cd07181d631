package com.bytedance.lifeservice.crm.account_impl;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;

import java.util.List;

/**
 * This is backed by the "lsm_settings" storage key. AccountSetting$$Impl maps getLoginEmailList to
 * the "lscrm_email_suffix_config" entry.
 */
@Settings(storageKey = "lsm_settings")
public interface AccountSetting extends ISettings {
    List<String> getLoginEmailList();
}
