/*
 * Singleton that keeps one AuthEnvironment in a static field. applyToLimiter passes the current
 * value to AuthInitializer.init, and that value is null if setConfig was never called, so call
 * setConfig first.
 */
package com.bytedance.sdk.xbridge.cn.auth.manager;

import com.bytedance.sdk.xbridge.cn.auth.AuthEnvironment;

@kotlin.Metadata
public final class AuthConfigHolder {
    public static final AuthConfigHolder INSTANCE = new AuthConfigHolder();
    private static AuthEnvironment config;

    public final AuthEnvironment getConfig() {
        return config;
    }

    public final void setConfig(AuthEnvironment authEnvironment) {
        config = authEnvironment;
    }

    public final void applyToLimiter() {
        AuthInitializer.INSTANCE.init(config);
    }

    private AuthConfigHolder() {
    }
}
