/*
 * Holds bridge settings that are filled only through the nested Builder, whose build() passes
 * every collected value to the private constructor; there are no setters afterwards. The Boolean
 * getters turn an unset (null) flag into false, so callers always get a non-null answer, while the
 * schema, monitor interceptor and application context are returned exactly as given and may be
 * null.
 */
package com.bytedance.sdk.bridge;

import android.content.Context;
import com.bytedance.sdk.bridge.api.BridgeMonitorInterceptor;

public class BridgeConfig {

    /**
     * debug mode
     */
    private Boolean isDebug;

    private String schema;

    private Boolean ignoreNameSpace;

    /**
     * js调用成功的情况也添加耗时
     */
    private Boolean jsCallSuccessCostEnable;

    /**
     * 兼容预加载webview 后调用
     */
    private Boolean isCompatiblePreLoadWebview;

    /**
     * jsb监控的拦截器
     */
    private BridgeMonitorInterceptor bridgeMonitorInterceptor;

    /**
     * bridge内全局的application参数
     */
    private Context application;

    /**
     * Private, so Builder.build() is the only way to create an instance; arguments are stored
     * unchanged, nulls included.
     */
    private BridgeConfig(
            Boolean isDebug,
            String schema,
            Boolean ignoreNameSpace,
            Boolean jsCallSuccessCostEnable,
            Boolean isCompatiblePreLoadWebview,
            BridgeMonitorInterceptor bridgeMonitorInterceptor,
            Context application) {
        this.isDebug = isDebug;
        this.schema = schema;
        this.ignoreNameSpace = ignoreNameSpace;
        this.jsCallSuccessCostEnable = jsCallSuccessCostEnable;
        this.isCompatiblePreLoadWebview = isCompatiblePreLoadWebview;
        this.bridgeMonitorInterceptor = bridgeMonitorInterceptor;
        this.application = application;
    }

    public Context getApplication() {
        return application;
    }

    public Boolean isDebug() {
        // Null means the flag was never set and reads as false; for example, a Builder that never
        // calls isDebug yields false here.
        return isDebug == null ? false : isDebug;
    }

    public String getSchema() {
        return schema;
    }

    public Boolean isIgnoreNameSpace() {
        // The Builder starts this at true, so it reads false only when setIgnoreNameSpace is given
        // false or null.
        return ignoreNameSpace == null ? false : ignoreNameSpace;
    }

    public Boolean jsCallSuccessCostEnable() {
        return jsCallSuccessCostEnable == null ? false : jsCallSuccessCostEnable;
    }

    public Boolean isCompatiblePreLoadWebview() {
        return isCompatiblePreLoadWebview == null ? false : isCompatiblePreLoadWebview;
    }

    /**
     * No default is applied, so this is null unless the Builder was given an interceptor.
     */
    public BridgeMonitorInterceptor getBridgeMonitorInterceptor() {
        return bridgeMonitorInterceptor;
    }


    public static class Builder {

        private Boolean isDebug;
        private String schema;
        /**
         * Starts at true, unlike the other flags, which start null and therefore read as false in
         * BridgeConfig.
         */
        private Boolean ignoreNameSpace = true;
        private Boolean jsCallSuccessCostEnable;
        private Boolean isCompatiblePreLoadWebview;
        private BridgeMonitorInterceptor bridgeMonitorInterceptor;
        private Context application;

        /**
         * Stored as given; getSchema applies no default, so an unset schema stays null.
         */
        @Deprecated
        public Builder setSchema(String schema) {
            this.schema = schema;
            return this;
        }

        public Builder isDebug(Boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder setIgnoreNameSpace(Boolean ignoreNameSpace) {
            this.ignoreNameSpace = ignoreNameSpace;
            return this;
        }

        public Builder jsCallSuccessCostEnable(Boolean jsCallSuccessCostEnable) {
            this.jsCallSuccessCostEnable = jsCallSuccessCostEnable;
            return this;
        }

        public Builder isCompatiblePreLoadWebview(Boolean isCompatiblePreLoadWebview) {
            this.isCompatiblePreLoadWebview = isCompatiblePreLoadWebview;
            return this;
        }

        public Builder bridgeMonitorInterceptor(BridgeMonitorInterceptor bridgeMonitorInterceptor) {
            this.bridgeMonitorInterceptor = bridgeMonitorInterceptor;
            return this;
        }

        public Builder setApplication(Context application) {
            this.application = application;
            return this;
        }

        /**
         * Each call builds a new config from the builder's current values, so setter calls made
         * later leave configs already built unchanged.
         */
        public BridgeConfig build() {
            return new BridgeConfig(isDebug, schema, ignoreNameSpace, jsCallSuccessCostEnable, isCompatiblePreLoadWebview, bridgeMonitorInterceptor, application);
        }
    }


}
