/*
 * Creates and owns one bridge, either for a configured WebView or a supplied bridge, and holds the
 * process-wide services that bridge depends on. Static LazyValue holders get the switch provider,
 * call listener, permission manager and interceptor from ServiceConfigs on first use, unless init
 * has set them first. The constructor fetches a PermissionConfig for the builder's host and key,
 * picks the bridge, and initializes it through initBridge. release tears the bridge down once and
 * notifies listeners. checkPermission and isRestricted classify a URL using the shared permission
 * manager and the bridge's private hosts.
 */
package com.bytedance.ies.web.jsbridge2;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bytedance.ies.stark.framework.Stark;
import com.bytedance.stark.plugin.hybrid.webview.jsb.JsbMonitor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The manager of the JsBridge 2.0 module.
 */
public class JsBridgeManager2 {
    /**
     * Shared by all managers. A copy-on-write list lets readers iterate over a snapshot while
     * other threads append.
     */
    public static List<TimeLineEvent> timeLineEvents = new CopyOnWriteArrayList<>();

    /**
     * If init has already stored a provider, get returns that value and create never runs.
     */
    static final LazyValue<SwitchOptionProvider> switchConfigHolder = new LazyValue<SwitchOptionProvider>() {
        @Override
        protected SwitchOptionProvider create() {
            return ServiceConfigs.getSwitchConfig();
        }
    };

    static final LazyValue<GlobalCallListener> globalCallListenerHolder = new LazyValue<GlobalCallListener>() {
        @Override
        protected GlobalCallListener create() {
            return ServiceConfigs.getGlobalCallListener();
        }
    };

    /**
     * Yields null when no configurator service exists. LazyValue caches that null, so later calls
     * to get keep returning null until init calls set.
     */
    static final LazyValue<PermissionConfigManager> permissionConfiguratorHolder = new LazyValue<PermissionConfigManager>() {
        @Override
        protected PermissionConfigManager create() {
            IBridgePermissionConfigurator configurator = ServiceConfigs.getPermissionConfigurator();
            if(configurator != null){
                return new PermissionConfigManager(configurator);
            }
            return null;
        }
    };

    static LazyValue<GlobalBridgeInterceptor> interceptorHolder = new LazyValue<GlobalBridgeInterceptor>() {
        @Override
        protected GlobalBridgeInterceptor create() {
            return ServiceConfigs.getGlobalBridgeInterceptor();
        }
    };

    /**
     * Guards the check-then-set in init so that, among concurrent callers, only the first one
     * installs its PermissionConfigManager.
     */
    private static final Object lock = new Object();
    /**
     * Holds only the builder's release listener, which may be null; release skips null entries.
     */
    private final List<OnReleaseListener> releaseListeners = new ArrayList<>();

    @SuppressWarnings("unused")
    public static void init(boolean needRegistrySingleton, IBridgePermissionConfigurator configurator,
                            PermissionObserver observer, SwitchOptionProvider provider) {
        // Replaces any provider already stored, so the last call to init wins.
        switchConfigHolder.set(provider);
        // isSet is true only after an explicit set, not after lazy creation. If get already built
        // a manager from the service, this still replaces it with one that wraps the given
        // configurator.
        if (!permissionConfiguratorHolder.isSet()) {
            synchronized (lock) {
                if (!permissionConfiguratorHolder.isSet()) {
                    permissionConfiguratorHolder.set(new PermissionConfigManager(configurator));
                }
            }
        }
        // Runs even when a manager already existed, so the observer goes to whichever manager is
        // current.
        updateObserver(needRegistrySingleton, observer);
    }

    public static void updateObserver(boolean needRegistrySingleton, PermissionObserver observer) {
        // get may trigger the lazy lookup. When there is no manager at all, the observer is
        // silently ignored.
        if (permissionConfiguratorHolder.get() != null) {
            if (needRegistrySingleton) permissionConfiguratorHolder.get().registerObserver(observer);
            else permissionConfiguratorHolder.get().unregisterObserver(observer);
        }
    }

    /**
     * Creates a new config builder for the given view.
     */
    public static JsBridgeBuilder create(WebView view) {
        return new JsBridgeBuilder(view);
    }

    /**
     * Creates a config builder copied from an existing manager,
     * marked as cloned and with the permission config lookup turned off.
     */

    public static JsBridgeBuilder cloneConfig(JsBridgeManager2 manager) {
        // Starts from the source manager's builder. The result is flagged as cloned and skips the
        // permission-config lookup in the constructor.
        JsBridgeBuilder builder = new JsBridgeBuilder(manager.config);
        builder.cloned = true;
        builder.enablePermissionCheck = false;
        return builder;
    }

    private final WebView webView;
    private final AbstractBridge bridge;
    private final JsBridgeBuilder config;
    private volatile boolean released = false;

    // ---- Constructor

    JsBridgeManager2(JsBridgeBuilder config) {
        this.config = config;
        TimeLineEvent.Builder.create().put(TimeLineEvent.EventKey.PERMISSION_CHECK_ENABLED, config.enablePermissionCheck)
                .put(TimeLineEvent.EventKey.HAS_PERMISSION_CONFIGURATOR, permissionConfiguratorHolder.get() != null)
                .put(TimeLineEvent.EventKey.CONFIG_KEY, config.configKey);

        PermissionConfig permissionConfig = null;
        // The lookup runs only when checking is enabled and a manager exists; otherwise initBridge
        // receives a null PermissionConfig.
        if (config.enablePermissionCheck && permissionConfiguratorHolder.get() != null) {
            permissionConfig = permissionConfiguratorHolder.get().getPermissionConfig(config.host, config.configKey);
        }

        // A WebView takes precedence: a new WebViewBridge is made and config.bridge is ignored.
        // With no WebView, the supplied bridge is used and getWebView returns null.
        this.bridge = config.webView != null ? new WebViewBridge() : config.bridge;
        initBridge(bridge, config, permissionConfig);
        this.webView = config.webView;

        releaseListeners.add(config.releaseListener);
        // set debug
        JsBridgeLog.setEnabled(config.debug);
        BridgeOptions.init(config.options);
    }

    /**
     * Gets the WebView bound to this manager.
     */
    public WebView getWebView() {
        return webView;
    }

    JsBridgeBuilder getConfig() {
        return config;
    }

    /**
     * Releases the bridge once and notifies the release listeners.
     */
    public void release() {
        // Later calls return at once, so listeners fire at most once per successful release.
        if (released) {
            return;
        }

        this.bridge.release();
        // The flag is set only after bridge.release returns. If that call throws, the flag stays
        // false and a later release tries again.
        released = true;

        for (OnReleaseListener listener : releaseListeners) {
            if (listener != null) listener.onRelease();
        }
    }

    AbstractBridge getBridge() {
        return this.bridge;
    }

    // ---- Permission-related

    public interface PermissionObserver {
        void onChanged();
    }

    /**
     * 检查指定url的Method调用权限
     *
     * @param url 要检查的url
     * @return 该url对应Method的权限类型
     */
    public PermissionGroup checkPermission(String url, String host) {
        // No URL or no permission manager gives null, which isRestricted treats as unrestricted.
        if (TextUtils.isEmpty(url) || permissionConfiguratorHolder.get() == null) return null;
        // An empty host is looked up under the literal key "host". The config key is always null
        // here.
        if (TextUtils.isEmpty(host)) host = "host";
        PermissionConfig config = permissionConfiguratorHolder.get().getPermissionConfig(host, null);
        PermissionGroup res = null;
        if (config != null) res = config.getPermissionGroup(url);//method的权限

        Uri uri = Uri.parse(url);
        // getAuthority keeps any port, so "example.com:8080" never matches a private host entry of
        // "example.com".
        String httpUrl = uri.getAuthority();
        // Private hosts are checked only when the config gave no group for this URL; an explicit
        // group always wins.
        if (res == null && !TextUtils.isEmpty(httpUrl)) {
            for (String s : bridge.callHandler.getPermissionChecker().getPrivateHosts()) {
                // Matches the host itself or any subdomain. With the entry "example.com", the
                // authority "a.example.com" matches through the dot suffix, while "badexample.com"
                // does not.
                if (httpUrl.equals(s) || httpUrl.endsWith("." + s)) {
                    return PermissionGroup.PRIVATE;
                }
            }
        }

        return res;
    }

    public boolean isRestricted(String url, String host) {
        PermissionGroup per = checkPermission(url, host);
        // Any group other than PUBLIC counts as restricted, PRIVATE included; null means not
        // restricted.
        return per != null && PermissionGroup.PUBLIC != per;
    }

    /**
     * 按需关闭权限校验后初始化bridge
     */
    public static void initBridge(AbstractBridge mBridge, JsBridgeBuilder config, PermissionConfig permissionConfig) {
        // When both Stark and the JsbMonitor switch are on, permission checking is turned off
        // before the bridge reads the config. The given builder object itself is changed.
        if (Stark.INSTANCE.isStarkEnabled() && JsbMonitor.INSTANCE.getDisablePermissionCheck()) {
            config.disablePermissionCheck();
        }
        mBridge.initActual(config, permissionConfig);
    }

    public interface SwitchOptionProvider {
        boolean optSwitch(SwitchConfigEnum config);
    }
}
