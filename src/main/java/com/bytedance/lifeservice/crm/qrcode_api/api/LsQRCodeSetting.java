package com.bytedance.lifeservice.crm.qrcode_api.api;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;

/**
 * Settings interface stored under the key lsm_settings. Its only value is the QR code scan config
 * string, implemented by LsQRCodeSetting$$Impl.
 */
@Settings(storageKey = "lsm_settings")
public interface LsQRCodeSetting extends ISettings {
    String getQRCodeScanConfig();
}
