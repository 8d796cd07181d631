/*
 * Carries the configuration a host app hands to the cert SDK: network settings, providers, plugin
 * hooks, feature flags and a web page factory. The setters that exist return this so calls can be
 * chained. The object is read back through InitParamHolder once CertInitHelper.init stores it.
 * PluginParams is implemented by the host to preload plugins by PluginType and report each outcome
 * through PluginCallback with a Status. NetworkConfig is fixed at construction, while the other
 * nested holders expose only getters.
 */
package com.ss.android.cert.manager;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.cert.manager.depend.DialogProvider;
import com.ss.android.cert.manager.depend.SettingsProvider;

import java.util.List;
import java.util.Map;

public class BytedCertSdkInitParam {
    /**
     * Hotfix redirect slot read by PatchProxy.proxy in isHostAllowed; when the proxy reports
     * isSupported, its result is returned instead of running the body.
     */
    public static ChangeQuickRedirect quickRedirect;
    private NetworkConfig networkConfig;
    private DialogProvider certSettings;
    private SettingsProvider resolver;//可以为空
    private PluginParams pluginParams; //可以为空
    private boolean enabled;
    private boolean debugMode;
    /**
     * Starts true, unlike the other flags, which start false by Java default; InitParamHolder
     * reports false instead of this default only when no param object has been stored.
     */
    private boolean cacheEnabled = true;
    private PluginConfig pluginConfig;
    private boolean forceOffline;
    /**
     * Exact-match list read by isHostAllowed; null and empty are treated the same way.
     */
    private List<String> allowedHosts;
    /**
     * Stays 0 until setTimeout is called; InitParamHolder's fallback of 10 applies only when no
     * param object is stored at all.
     */
    private int timeout;
    private boolean legacyMode;
    private List<SliceBounds> regions;
    private String appId;
    private WebPageFactory pageFactory;
    private boolean verbose;
    private boolean autoFinish;
    private boolean showLoading;
    private int retryCount;
    private long startTime;

    public BytedCertSdkInitParam() {
    }

    public SettingsProvider getResolver() {
        return this.resolver;
    }

    public BytedCertSdkInitParam.PluginParams getPluginParams() {
        return this.pluginParams;
    }


    public NetworkConfig getNetworkConfig() {
        return this.networkConfig;
    }

    /**
     * Returns this for chaining, e.g. new
     * BytedCertSdkInitParam().setAppId(id).setTimeout(15).setEnabled(true).
     */
    public BytedCertSdkInitParam setNetworkConfig(NetworkConfig networkConfig) {
        this.networkConfig = networkConfig;
        return this;
    }

    public DialogProvider getCertSettings() {
        return this.certSettings;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public BytedCertSdkInitParam setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public boolean isDebugMode() {
        return this.debugMode;
    }

    public boolean isCacheEnabled() {
        return this.cacheEnabled;
    }

    public BytedCertSdkInitParam.PluginConfig getPluginConfig() {
        return this.pluginConfig;
    }

    public boolean isForceOffline() {
        return this.forceOffline;
    }

    public boolean isHostAllowed(String host) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{host}, this, quickRedirect, false, 12779);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        } else if (this.allowedHosts != null && !this.allowedHosts.isEmpty()) {
            // List.contains compares with equals, so matching is case-sensitive and whole-string:
            // with a list holding "h1", the argument "H1" yields false.
            return this.allowedHosts.contains(host);
        } else {
            return false;
        }
    }

    public int getTimeout() {
        return this.timeout;
    }

    public BytedCertSdkInitParam setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public boolean isLegacyMode() {
        return this.legacyMode;
    }

    public List<SliceBounds> getRegions() {
        return this.regions;
    }

    public String getAppId() {
        return this.appId;
    }

    public BytedCertSdkInitParam setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public WebPageFactory getPageFactory() {
        return this.pageFactory;
    }

    public boolean isVerbose() {
        return this.verbose;
    }

    public boolean isAutoFinish() {
        return this.autoFinish;
    }

    public boolean isShowLoading() {
        return this.showLoading;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public static class PluginConfig {

        private String pluginName;
        private String pluginVersion;

        public PluginConfig() {
        }

        public String getPluginName() {
            return this.pluginName;
        }

        public String getPluginVersion() {
            return this.pluginVersion;
        }
    }

    public static class SliceBounds {
        private int sliceCount;
        private float minRatio;
        private float maxRatio;

        public SliceBounds() {
        }

        public int getSliceCount() {
            return this.sliceCount;
        }

        public float getMinRatio() {
            return this.minRatio;
        }

        public float getMaxRatio() {
            return this.maxRatio;
        }
    }
    public static class NetworkConfig {
        /**
         * Set once by the constructor; the headers map is stored as the reference passed in, so
         * later changes the caller makes to that map show through getHeaders.
         */
        private final boolean secure;
        private final Map<String, String> headers;
        private final Map<String, Map<String, String>> nestedParams;

        public NetworkConfig(boolean secure, Map<String, String> headers) {
            this.secure = secure;
            this.headers = headers;
            // This is the class's only constructor, so getNestedParams returns null for every
            // instance built here.
            this.nestedParams = null;
        }

        public boolean isSecure() {
            return this.secure;
        }

        public Map<String, String> getHeaders() {
            return this.headers;
        }

        public Map<String, Map<String, String>> getNestedParams() {
            return this.nestedParams;
        }


    }


    /**
     * Implemented by the host app; CertInitHelper calls isPluginLoaded first and calls preload
     * only for a type that is not loaded yet.
     */
    public abstract static class PluginParams {
        public PluginParams() {
        }

        /**
         * Must report the result for the given type through callback.onFinish; CertInitHelper
         * starts the next plugin from inside that call, so a preload that never calls back stalls
         * the chain.
         */
        public abstract void preload(Map<String, String> params, PluginType type, PluginCallback callback);

        public abstract boolean isPluginLoaded(PluginType type);

        public enum PluginType {
            CERT,
            ALIYUN;

            public static ChangeQuickRedirect changeQuickRedirect;

        }

        public enum Status {
            SUCCESS,
            FAIL,
            CANCEL;
            public static ChangeQuickRedirect changeQuickRedirect;

        }


        /**
         * Receives one outcome per call: the plugin type it concerns, a Status, and a message that
         * may be null.
         */
        public interface PluginCallback {
            void onFinish(PluginType type, Status status, String message);
        }
    }


    public interface WebPageFactory {
        /**
         * Lets the host supply the WebPage for an activity, given that activity's saved state
         * bundle.
         */
        com.ss.android.cert.manager.web.page.WebPage createWebPage(Activity activity, Bundle savedInstanceState);
    }
}
