/*
 * Drives SDK start-up: init stores the host's parameter object in InitParamHolder, and
 * preloadPlugins loads the CERT plugin and then the ALIYUN plugin through the host's PluginParams.
 * A wrapper callback links the two steps, so the caller's callback hears the CERT outcome only on
 * failure and otherwise the ALIYUN outcome. When no PluginParams are configured, an adapter class
 * is loaded by reflection and run before trying again.
 */
package com.ss.android.cert.manager;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.cert.manager.BytedCertSdkInitParam.PluginParams.PluginType;
import com.ss.android.cert.manager.BytedCertSdkInitParam.PluginParams.Status;

import java.util.Map;

public class CertInitHelper {
    public static ChangeQuickRedirect quickRedirect;

    public CertInitHelper() {
    }

    public static void init(BytedCertSdkInitParam initParam) {
        if (!PatchProxy.proxy(new Object[]{initParam}, (Object) null, quickRedirect, true, 12772).isSupported) {
            // Replaces any earlier parameter object; the holder's getters read this reference on
            // every call.
            InitParamHolder.getInstance().setInitParam(initParam);
        }
    }

    public static void preloadPlugins(Map<String, String> params, BytedCertSdkInitParam.PluginParams.PluginCallback callback) {
        if (!PatchProxy.proxy(new Object[]{params, callback}, (Object) null, quickRedirect, true, 12771).isSupported) {
            // A configured CertManager skips both plugin steps and reports CERT success with a
            // null message, without consulting PluginParams.
            if (CertManager.getInstance().isConfigured()) {
                callback.onFinish(BytedCertSdkInitParam.PluginParams.PluginType.CERT, Status.SUCCESS, (String) null);
            } else {
                final BytedCertSdkInitParam.PluginParams pluginParams = InitParamHolder.getInstance().getPluginParams();
                BytedCertSdkInitParam.PluginParams.PluginCallback wrapper;
                if (pluginParams != null) {
                    // Intercepts the CERT result so that success moves on to ALIYUN instead of
                    // reaching the caller directly.
                    wrapper = new BytedCertSdkInitParam.PluginParams.PluginCallback() {
                        public void onFinish(PluginType type, Status status, String error) {
                            onPluginPreloaded(pluginParams, callback, params, type, status, error);
                        }
                    };
                    if (pluginParams.isPluginLoaded(PluginType.CERT)) {
                        // Calls the wrapper synchronously; e.g. with CERT already loaded but
                        // ALIYUN not, the path is wrapper, then onPluginPreloaded, then
                        // preload(ALIYUN, callback), so the caller hears only the ALIYUN result.
                        wrapper.onFinish(PluginType.CERT, Status.SUCCESS, "preload cert plugin success");
                    } else {
                        pluginParams.preload(params, PluginType.CERT, wrapper);
                    }
                } else {
                    try {
                        // The adapter must be a Runnable with a public no-arg constructor; any
                        // Throwable from loading, constructing or running it ends the call with
                        // CERT FAIL carrying the exception message.
                        Class<?> clazz = Class.forName("com.ss.android.bytedcert.adapter.CertInitTaskAdapter");
                        Runnable task = (Runnable) clazz.newInstance();
                        task.run();
                    } catch (Throwable e) {
                        e.printStackTrace();
                        callback.onFinish(PluginType.CERT, Status.FAIL, "cert sdk init error:" + e.getMessage());
                        return;
                    }
                    // Re-enters so the configured and PluginParams checks run again against
                    // whatever the adapter task set up.
                    preloadPlugins(params, callback);
                }
            }
        }
    }

    // Once the cert plugin is ready, go on with the aliyun plugin.
    private static void onPluginPreloaded(BytedCertSdkInitParam.PluginParams pluginParams, BytedCertSdkInitParam.PluginParams.PluginCallback callback, Map<String, String> params, PluginType type, Status status, String error) {
        if (!PatchProxy.proxy(new Object[]{pluginParams, callback, params, type, status, error}, (Object) null, quickRedirect, true, 12773).isSupported) {
            if (status == Status.SUCCESS) {
                if (pluginParams.isPluginLoaded(PluginType.ALIYUN)) {
                    callback.onFinish(PluginType.ALIYUN, Status.SUCCESS, "preload aliyun plugin success");
                } else {
                    // Passes the caller's own callback to preload, unwrapped, so the ALIYUN result
                    // goes straight back; the plugin params are fetched again from the holder
                    // rather than taken from the argument.
                    InitParamHolder.getInstance().getPluginParams().preload(params, PluginType.ALIYUN, callback);
                }
            } else {
                // Any non-success CERT status is forwarded unchanged, and ALIYUN is not attempted.
                callback.onFinish(PluginType.CERT, status, error);
            }

        }
    }
}
