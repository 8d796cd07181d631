/*
 * Keeps the single BytedCertSdkInitParam handed over by CertInitHelper.init and exposes its
 * settings through null-safe getters. Each getter first offers the call to the hotfix PatchProxy,
 * then reads the stored object. When nothing has been stored yet, it falls back to a fixed
 * default: null for object settings, false for most flags, 10 for the timeout, 0 for counts and
 * times, an empty string for the app id, and a resolver that answers null. Because the stored
 * reference is read on every call, replacing it with setInitParam takes effect for all later
 * reads.
 */
package com.ss.android.cert.manager;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.cert.manager.BytedCertSdkInitParam.NetworkConfig;
import com.ss.android.cert.manager.BytedCertSdkInitParam.PluginConfig;
import com.ss.android.cert.manager.BytedCertSdkInitParam.PluginParams;
import com.ss.android.cert.manager.BytedCertSdkInitParam.SliceBounds;
import com.ss.android.cert.manager.BytedCertSdkInitParam.WebPageFactory;
import com.ss.android.cert.manager.depend.DialogProvider;
import com.ss.android.cert.manager.depend.SettingsProvider;

import java.util.List;

public class InitParamHolder {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Created lazily by getInstance under the class lock.
     */
    private static InitParamHolder instance;
    private BytedCertSdkInitParam initParam;

    public InitParamHolder() {
    }

    public static InitParamHolder getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, quickRedirect, true, 12789);
        if (proxy.isSupported) {
            return (InitParamHolder) proxy.result;
        } else {
            if (instance == null) {
                synchronized (InitParamHolder.class) {
                    // Checked again inside the lock so that two threads passing the first check
                    // together create only one holder.
                    if (instance == null) {
                        instance = new InitParamHolder();
                    }
                }
            }
            return instance;
        }
    }

    public void setInitParam(BytedCertSdkInitParam initParam) {
        // Not routed through PatchProxy, unlike the getters; passing null returns every getter to
        // its default.
        this.initParam = initParam;
    }

    public NetworkConfig getNetworkConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12802);
        if (proxy.isSupported) {
            return (NetworkConfig) proxy.result;
        } else {
            return this.initParam == null ? null : this.initParam.getNetworkConfig();
        }
    }

    public SettingsProvider getResolver() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12800);
        if (proxy.isSupported) {
            return (SettingsProvider) proxy.result;
        } else if (this.initParam == null) {
            // With nothing stored, callers get a resolver that returns null for any key, so they
            // can call it without a null check.
            return key -> null;
        } else {
            SettingsProvider result = this.initParam.getResolver();
            // The same fallback covers a stored param whose resolver is null, so this getter does
            // not return null in either case unless the hotfix proxy supplies one.
            return result == null ? key -> null : result;
        }
    }

    public PluginParams getPluginParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12790);
        if (proxy.isSupported) {
            return (PluginParams) proxy.result;
        } else {
            // A null here sends CertInitHelper.preloadPlugins down the path that loads an adapter
            // by reflection.
            return this.initParam == null ? null : this.initParam.getPluginParams();
        }
    }

    public DialogProvider getCertSettings() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12781);
        if (proxy.isSupported) {
            return (DialogProvider) proxy.result;
        } else {
            return this.initParam == null ? null : this.initParam.getCertSettings();
        }
    }

    public PluginConfig getPluginConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12801);
        if (proxy.isSupported) {
            return (PluginConfig) proxy.result;
        } else {
            return this.initParam == null ? null : this.initParam.getPluginConfig();
        }
    }

    public boolean isEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12798);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        } else {
            return this.initParam == null ? false : this.initParam.isEnabled();
        }
    }

    public boolean isDebugMode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12791);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        } else {
            return this.initParam == null ? false : this.initParam.isDebugMode();
        }
    }

    public boolean isCacheEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12795);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        } else {
            // The false default applies only when nothing is stored; a stored param whose flag was
            // never changed reports true from its own field initializer.
            return this.initParam == null ? false : this.initParam.isCacheEnabled();
        }
    }

    public boolean isForceOffline() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12796);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        } else {
            return this.initParam == null ? false : this.initParam.isForceOffline();
        }
    }

    public boolean isHostAllowed(String host) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{host}, this, quickRedirect, false, 12782);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        } else {
            // With no stored param every host is refused; otherwise the param's exact-match list
            // decides.
            return this.initParam == null ? false : this.initParam.isHostAllowed(host);
        }
    }

    public int getTimeout() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12794);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        } else {
            // Example: with nothing stored this returns 10, but a stored param that never had
            // setTimeout called returns its field default of 0.
            return this.initParam == null ? 10 : this.initParam.getTimeout();
        }
    }

    public boolean isLegacyMode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12785);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        } else {
            return this.initParam == null ? true : !this.initParam.isLegacyMode();
        }
    }

    public List<SliceBounds> getRegions() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12797);
        if (proxy.isSupported) {
            return (List) proxy.result;
        } else {
            return this.initParam == null ? null : this.initParam.getRegions();
        }
    }

    public String getAppId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12784);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            // Falls back to an empty string rather than null, whereas a stored param that never
            // had setAppId called yields null.
            return this.initParam == null ? "" : this.initParam.getAppId();
        }
    }

    public WebPageFactory getPageFactory() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12786);
        if (proxy.isSupported) {
            return (WebPageFactory) proxy.result;
        } else {
            return this.initParam == null ? null : this.initParam.getPageFactory();
        }
    }

    public boolean isVerbose() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12799);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        } else {
            return this.initParam == null ? false : this.initParam.isVerbose();
        }
    }

    public boolean isAutoFinish() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12788);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        } else {
            return this.initParam == null ? false : this.initParam.isAutoFinish();
        }
    }

    public boolean isShowLoading() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12783);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        } else {
            return this.initParam == null ? false : this.initParam.isShowLoading();
        }
    }

    public int getRetryCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12793);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        } else {
            // Zero retries when nothing is stored, the same value as an unset field in a stored
            // param.
            return this.initParam == null ? 0 : this.initParam.getRetryCount();
        }
    }

    public long getStartTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12787);
        if (proxy.isSupported) {
            return (Long) proxy.result;
        } else {
            // Zero when nothing is stored, matching the field default of a stored param.
            return this.initParam == null ? 0L : this.initParam.getStartTime();
        }
    }
}
