/*
 * Declares the settings read through CrossPlatformSetting$$Impl, each tied by that class to one
 * storage key. Every return type is a reference type, so null stands for a value that is absent or
 * unparsable.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;

import java.util.List;

/**
 * The implementation builds its MetaInfo key from this storageKey plus an underscore and the
 * interface's full name.
 */
@Settings(storageKey = "lsm_settings")
public interface CrossPlatformSetting extends ISettings {
    XBridgeSettings getJsbPermissionListConfig();

    List<String> getDomainWhiteList();

    AllBusinessUseXbridge3Config allBusinessUseXbridge3Config();

    Boolean getPrefetchSwitch();

    LoadingSettings getLsLoadingNewConfig();

    BridgeSettings getJsbALogConfig();

    Boolean isUseFalcon();

    Boolean isMainFrameIntercept();

    Boolean enableFeedbackKeepAlive();

    OpenBrowserConfig openBrowserConfig();

    Boolean enableArgus();
}
