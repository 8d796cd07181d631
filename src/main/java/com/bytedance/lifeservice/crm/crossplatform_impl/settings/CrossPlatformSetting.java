/*
 * Declares four settings kept under storage key lsm_settings: an XBridge3 config, a domain white
 * list, a JSB permission list config and a prefetch switch. The implementation returns null for
 * any setting never stored.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.settings;

import com.bytedance.lifeservice.crm.crossplatform_impl.scan.JsbPermissionListConfig;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;

import java.util.List;

@Settings(storageKey = "lsm_settings")
public interface CrossPlatformSetting extends ISettings {
    XBridge3Config allBusinessUseXbridge3Config();

    List<String> getDomainWhiteList();

    JsbPermissionListConfig getJsbPermissionListConfig();

    Boolean getPrefetchSwitch();
}
