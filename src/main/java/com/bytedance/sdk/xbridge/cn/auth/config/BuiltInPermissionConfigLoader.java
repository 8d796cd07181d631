/*
 * Builds permission config by parsing the environment's getDeviceId() string as a JSON object. It
 * returns null when no environment is set, when the id is null, or when parsing throws.
 */
package com.bytedance.sdk.xbridge.cn.auth.config;

import kotlin.Metadata;
import kotlin.ResultKt;

import org.json.JSONObject;

@Metadata
public final class BuiltInPermissionConfigLoader extends PermissionConfigLoader {
    private final String loaderName = "BuiltInPermissionConfigLoader";

    @Override
    public String getName() {
        return loaderName;
    }

    @Override
    public JSONObject load() {
        if (getConfig() != null) {
            String deviceId = getConfig().getDeviceId();
            if (deviceId != null) {
                try {
                    return new JSONObject(deviceId);
                } catch (Throwable error) {
                    // Any parse error ends in the null return below.
                    ResultKt.createFailure(error);
                }
            }
        }
        return null;
    }
}
