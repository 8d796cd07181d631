/*
 * Base for named sources of permission config JSON. setConfig stores the AuthEnvironment that a
 * subclass can read in load when it builds its JSONObject.
 */
package com.bytedance.sdk.xbridge.cn.auth.config;

import com.bytedance.sdk.xbridge.cn.auth.AuthEnvironment;

import kotlin.Metadata;

import org.json.JSONException;
import org.json.JSONObject;

@Metadata
public abstract class PermissionConfigLoader {
    private AuthEnvironment config;

    public abstract JSONObject load() throws JSONException;

    public abstract String getName();

    public void setConfig(AuthEnvironment authEnvironment) {
        config = authEnvironment;
    }

    public AuthEnvironment getConfig() {
        return config;
    }
}
