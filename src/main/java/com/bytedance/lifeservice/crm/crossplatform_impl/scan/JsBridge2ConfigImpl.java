/*
 * Supplies the JS bridge configuration: a fresh permission configurator, a switch provider that
 * turns on only the default-fetched permission option, and no global interceptor or call listener.
 * The configurator getter and the switch lambda both consult the patch proxy first and return its
 * result when it reports support.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.scan;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.web.jsbridge2.IBridgePermissionConfigurator;
import com.bytedance.ies.web.jsbridge2.IJsBridge2Config;
import com.bytedance.ies.web.jsbridge2.SwitchConfigEnum;
import com.bytedance.ies.web.jsbridge2.GlobalBridgeInterceptor;
import com.bytedance.ies.web.jsbridge2.GlobalCallListener;
import com.bytedance.ies.web.jsbridge2.JsBridgeManager2;

public class JsBridge2ConfigImpl implements IJsBridge2Config {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public IBridgePermissionConfigurator getConfigurator() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3913);
        if (proxyResult.isSupported) {
            return (IBridgePermissionConfigurator) proxyResult.result;
        }
        // A new configurator, each with its own single-thread worker executor, is built on every
        // call, so two calls yield two independent executors.
        return new JsBridge2PermissionConfigurator();
    }

    @Override
    public JsBridgeManager2.SwitchOptionProvider getSwitchConfig() {
        // The patch check runs on every lookup through this lambda, not once when the provider is
        // created.
        return (SwitchConfigEnum type) -> {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 3912);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            // For example, PERMISSION_CONFIG_DEFAULT_FETCHED yields true, while every other option
            // falls through to false.
            switch (type) {
                case PERMISSION_CONFIG_DEFAULT_FETCHED:
                    return true;
                default:
                    return false;
            }
        };
    }

    @Override
    public GlobalBridgeInterceptor getGlobalBridgeInterceptor() {
        return null;
    }

    @Override
    public GlobalCallListener getGlobalCallListener() {
        return null;
    }
}
