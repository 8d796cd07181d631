/*
 * Turns a settings JSON string into a LocationSdkConfig and always returns a new instance from its
 * own path, even when parsing fails.
 */
package com.bytedance.lifeservice.crm.location;

import com.bytedance.commerce.base.json.JsonUtilKt;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.location.setting.LocationSdkConfig;
import com.bytedance.lifeservice.crm.utils.log.LsLog;

import kotlin.Metadata;

import org.json.JSONException;

@Metadata
public final class LocationSettingsConverter {
    public static ChangeQuickRedirect quickRedirect;
    
    public LocationSdkConfig convert(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, quickRedirect, false, 4274);
        if (proxy.isSupported) {
            return (LocationSdkConfig) proxy.result;
        }
        // For a null string, setConfig receives null. If parsing throws, the error is logged under
        // the tag and the config is returned without setConfig having run.
        LocationSdkConfig config = new LocationSdkConfig();
        try {
            config.setConfig(str == null ? null : JsonUtilKt.toJsonObject(str));
        }catch (Exception e) {
            LsLog.error("LocationSDKSettingsConverter", e.toString());
        }
        return config;
    }
}
