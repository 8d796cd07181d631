/*
 * Maps an interface name to a new generated $$Impl instance by exact string comparison against a
 * fixed chain of names, passing the given storage straight to that instance's constructor.
 */
package com.bytedance.news.common.settings;

import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.annotation.ISettings;

/**
 * Creates the generated implementation for a settings interface, looked up by its fully qualified name.
 * Returns null when the name is not known.
 */
public class SettingsFactory {
    /**
     * Checks run in order and return on the first match; nothing here caches results, so repeated
     * calls with the same name yield distinct objects sharing the same storage.
     */
    public static ISettings createSettings(String targetSimpleName, Storage storage) {
        // The literal is the receiver of equals, so a null name matches nothing and falls through
        // to the null return instead of throwing.
        if("com.bytedance.lifeservice.crm.compliance.ComplianceSettings".equals(targetSimpleName)){
            return new com.bytedance.lifeservice.crm.compliance.ComplianceSettings$$Impl(storage);
        }
        if("com.bytedance.android.monitorV2.settings.IMonitorSettings".equals(targetSimpleName)){
            return new com.bytedance.android.monitorV2.settings.IMonitorSettings$$Impl(storage);
        }
        if("com.bytedance.ies.bullet.settings.data.IBulletSettings".equals(targetSimpleName)){
            return new com.bytedance.ies.bullet.settings.data.IBulletSettings$$Impl(storage);
        }
        if("com.ss.android.common.app.permission.setting.PermissionSettings".equals(targetSimpleName)){
            return new com.ss.android.common.app.permission.setting.PermissionSettings$$Impl(storage);
        }
        if("com.bytedance.lifeservice.crm.app_base.base.setting.LsmSetting".equals(targetSimpleName)){
            return new com.bytedance.lifeservice.crm.app_base.base.setting.LsmSetting$$Impl(storage);
        }
        if("com.bytedance.lifeservice.crm.account_impl.AccountSetting".equals(targetSimpleName)){
            return new com.bytedance.lifeservice.crm.account_impl.AccountSetting$$Impl(storage);
        }
        if("com.bytedance.lifeservice.crm.crossplatform_api.settings.CrossPlatformSetting".equals(targetSimpleName)){
            return new com.bytedance.lifeservice.crm.crossplatform_api.settings.CrossPlatformSetting$$Impl(storage);
        }
        if("com.bytedance.lifeservice.crm.location.setting.LocationSetting".equals(targetSimpleName)){
            return new com.bytedance.lifeservice.crm.location.setting.LocationSetting$$Impl(storage);
        }
        if("com.bytedance.lifeservice.crm.qrcode_api.api.LsQRCodeSetting".equals(targetSimpleName)){
            return new com.bytedance.lifeservice.crm.qrcode_api.api.LsQRCodeSetting$$Impl(storage);
        }
        // Reached for null or any name not listed above, including a bare simple name without its
        // package, since every comparison is against a fully qualified string.
        return null;
    }
}
