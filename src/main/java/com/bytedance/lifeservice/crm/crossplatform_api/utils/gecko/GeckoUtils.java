/*
 * Wires the GeckoX resource-update library into the app: it builds the global config, registers
 * the access key's directory and custom parameters, and keeps a GeckoClient for the access key
 * that OfflineBundleManager supplies. init stores the app version and binds a lazily created
 * singleton GeckoClientRegistry in ServiceManager; getClient needs that version set and creates
 * and registers a client when the registry has none. checkUpdate drives the update path: init,
 * then getClient, then checkUpdateTarget over the merged channel list, throttled by the shared
 * static flags. The static block installs a log forwarder and an event callback that passes GeckoX
 * statistics events to AppLogNewUtils.onEventV3.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.utils.gecko;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.bdinstall.Level;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.crash.Npth;
import com.bytedance.geckox.GeckoClient;
import com.bytedance.geckox.GeckoConfig;
import com.bytedance.geckox.GeckoGlobalConfig;
import com.bytedance.geckox.GeckoGlobalManager;
import com.bytedance.geckox.OptionCheckUpdateParams;
import com.bytedance.geckox.net.INetWork;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.lifeservice.crm.crossplatform_api.gecko.GeckoXNetImpl;
import com.bytedance.lifeservice.crm.crossplatform_api.gecko2.GeckoClientRegistry;
import com.bytedance.lifeservice.crm.crossplatform_api.gecko2.GeckoMonitorListener;
import com.bytedance.lifeservice.crm.crossplatform_api.gecko2.OfflineBundleManager;
import com.bytedance.lifeservice.crm.debugger_api.ILsDebugService;
import com.bytedance.lifeservice.crm.utils.EnvUtils;
import com.ss.android.agilelogger.ALog;
import com.ss.android.common.applog.NetUtil;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.deviceregister.DeviceRegisterManager;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;
import com.ss.android.ugc.aweme.utils.GsonUtil;
import com.ss.android.ugc.aweme.utils.JsonFormatUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class GeckoUtils {
    /**
     * Every method first hands its arguments to PatchProxy.proxy with this field; when the
     * returned result reports isSupported, that result is returned in place of the method body.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Filled lazily by getContext from the application context and reused afterwards.
     */
    private static Context context;
    /**
     * elapsedRealtime of the last checkUpdate that found a client; checkUpdate reads it together
     * with updated for the one-hour throttle.
     */
    private static volatile long lastUpdateTime;
    /**
     * Set by init; getClient returns null while it is still null, so init has to run before a
     * client can be obtained.
     */
    private static String version;
    private static com.bytedance.geckox.f.a_2 eventCallback;
    /**
     * Becomes true after the first checkUpdate that had a client and is never set back to false in
     * this class.
     */
    private static volatile boolean updated;
    /**
     * Written by updateAllChannels so that checkUpdate can tell whether an update was actually
     * attempted.
     */
    private static volatile boolean lastCheckHadClient;
    /**
     * Guards init so the registry binding is done once; the check outside the lock skips
     * synchronization after the first success.
     */
    private static AtomicBoolean initialized;

    /**
     * Added to every update list by getChannels, though the excluded set can still remove any of
     * them.
     */
    private static final String[] builtinChannels;
    public static String[] preloadChannels;
    /**
     * Monitor settings that createGlobalConfig passes to the global config through
     * getMonitorConfig.
     */
    private static GeckoGlobalConfig.IMonitorConfig monitorConfig = new GeckoGlobalConfig.IMonitorConfig() {
        public static ChangeQuickRedirect quickRedirect;

        @Override
        public String getPackageId() {
            return null;
        }

        @Override
        public String getUpdateVersionCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 2532);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            return String.valueOf(AppContextManager.INSTANCE.getUpdateVersionCode());
        }

        @Override
        public String getChannel() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 2530);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            return EnvUtils.INSTANCE.getChannel();
        }

        @Override
        public Map<String, String> getCommonParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 2531);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            Map<String, String> map = new HashMap<>();
            // Fills a map built fresh on each call with NetUtil's common parameters at Level.L1,
            // so the removals below never touch another caller's map.
            NetUtil.putCommonParamsWithLevel(map, true, Level.L1);
            // strip device identifiers from the monitor parameters
            map.remove("mac_address");
            map.remove("uuid");
            map.remove("openudid");
            map.remove("aliyun_uuid");
            map.remove("oaid");
            return map;
        }

        @Override
        public String getMonitorHost() {
            return "https://monitor.example";
        }

        @Override
        public boolean isOversea() {
            return false;
        }
    };

    static {
        // route GeckoX logs to ALog
        com.bytedance.geckox.e.b_2.a(new com.bytedance.geckox.e.c() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void w(String tag, String msg, Throwable thr) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag, msg, thr}, this, quickRedirect, false, 2525);
                if (proxy.isSupported) {
                    return;
                }
                ALog.w(tag, msg, thr);
            }

            @Override
            public void w(String tag, String msg) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag, msg}, this, quickRedirect, false, 2526);
                if (proxy.isSupported) {
                    return;
                }
                ALog.w(tag, msg);
            }

            @Override
            public void d(String tag, Object... msg) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag, msg}, this, quickRedirect, false, 2527);
                if (proxy.isSupported) {
                    return;
                }
                // Varargs messages are serialized to one JSON string with GsonUtil, since ALog's
                // debug call takes a single message.
                ALog.d(tag, GsonUtil.toJson(msg));
            }

            @Override
            public void e(String tag, String msg, Throwable thr) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag, msg, thr}, this, quickRedirect, false, 2528);
                if (proxy.isSupported) {
                    return;
                }
                ALog.e(tag, msg, thr);
            }
        });
        com.bytedance.geckox.e.b_2.a();
        // Starts unthrottled, so the first checkUpdate always runs an update.
        updated = false;
        initialized = new AtomicBoolean(false);
        builtinChannels = new String[]{"rn_snapshot", "rn_base_android", "poi_resource", "gecko_hybrid_prefetch_config", "fe_lynx_main_search_transfer", "fe_rn_lyon_impression", "lynx_shop_tag"};
        preloadChannels = new String[]{"webcast_douyin", "falcon_fedouplus", "aweme_welfare", "aweme_welfare_tos", "summon_falcon", "fe_app_react", "douyin_activity", "fe_lyon_author_level", "fe_activity", "game_event", "game_center", "fe_douplusnx_independent"};
        eventCallback = new com.bytedance.geckox.f.a_2() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void a(String event, JSONObject data) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event, data}, this, quickRedirect, false, 2529);
                if (proxy.isSupported) {
                    return;
                }
                // Events with an empty name or null data are dropped; the rest are logged in
                // formatted form and passed as they are to AppLogNewUtils.onEventV3.
                if (!TextUtils.isEmpty(event) && data != null) {
                    Log.d("APPLOG-GECKOX", "event:" + event + ",data:" + JsonFormatUtils.format(data));
                    AppLogNewUtils.onEventV3(event, data);
                }
            }
        };
    }

    /**
     * Factory behind the singleton binding in init: builds a registry and registers a client for
     * the current access key, where the client is null if createClient fails.
     */
    private static GeckoClientRegistry createService() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 2541);
        if (proxy.isSupported) {
            return (GeckoClientRegistry) proxy.result;
        }
        GeckoClientRegistry geckoClientRegistry = new GeckoClientRegistry();
        String accessKey = OfflineBundleManager.getInstance().getAccessKey();
        geckoClientRegistry.registerClient(accessKey, createClient(accessKey));
        return geckoClientRegistry;
    }

    /**
     * Builds the update list from the registered update channels, adds the seven builtinChannels,
     * then removes the excluded ones; for example, update channels {a} and excluded {rn_snapshot}
     * give a plus the other six built-in channels.
     */
    private static Set<String> getChannels() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 2565);
        if (proxy.isSupported) {
            return (Set) proxy.result;
        }
        Set<String> channels = GeckoCacheRegistry.getInstance().getUpdateChannels().snapshot();
        // An empty registration is only logged; the built-in channels keep the list non-empty
        // unless every one of them is excluded.
        if (channels.isEmpty()) {
            Log.e("GeckoUtils", "registerGeckoClientSpi: channels is empty");
        }
        for (String str : builtinChannels) {
            channels.add(str);
        }
        Set<String> excludedChannels = GeckoCacheRegistry.getInstance().getExcludedChannels().snapshot();
        if (!CollectionUtils.isEmpty(excludedChannels)) {
            channels.removeAll(excludedChannels);
        }
        return channels;
    }

    /**
     * Returns null when there is no server device id yet or when building the client throws;
     * getClient then returns that null to its caller.
     */
    private static GeckoClient createClient(String accessKey) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{accessKey}, null, quickRedirect, true, 2555);
        if (proxy.isSupported) {
            return (GeckoClient) proxy.result;
        }
        String serverDeviceId = TeaAgent.getServerDeviceId();
        // The server device id is passed as the client's device id below, so no client is built
        // until it exists.
        if (TextUtils.isEmpty(serverDeviceId)) {
            Log.e("GeckoUtils", "registerGeckoClientSpi: did is empty");
            return null;
        }
        File baseOfflineDir = OfflineBundleManager.getInstance().getBaseOfflineDir();
        try {
            // Uses the same host, network stack type, statistics callback, app version, app id and
            // region as createGlobalConfig, but is bound to this single access key and keeps its
            // resources under OfflineBundleManager's base offline directory.
            return GeckoClient.create(new GeckoConfig.Builder(getContext()).host(OfflineBundleManager.getInstance().getGeckoHost()).netStack(createNetStack()).statisticMonitor(getEventCallback()).appVersion(AppContextManager.INSTANCE.getBussinessVersionName()).appId(AppContextManager.INSTANCE.getAppId()).region(RegionUtils.getCountry()).accessKey(accessKey).allLocalAccessKeys(accessKey).deviceId(serverDeviceId).resRootDir(baseOfflineDir).setEnableSync(true).build());
        } catch (Exception e) {
            Log.e("Gecko", "registerGeckoClientSpi: " + Log.getStackTraceString(e));
            return null;
        }
    }

    /**
     * Public entry for a full refresh; appVersion only takes effect on the call that first
     * initializes, because init returns early once initialized.
     */
    public static void checkUpdate(String appVersion) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{appVersion}, null, quickRedirect, true, 2537);
        if (proxy.isSupported) {
            return;
        }
        Log.d("GeckoUtils", "updating all channels geckoCheckUpdate");
        // Throttles to at most one full update per hour (3600000 ms) of elapsedRealtime, which
        // keeps counting through deep sleep and ignores wall-clock changes. The flags are set
        // after the update, and only when a client was available, so concurrent first calls can
        // both run it.
        if (updated && SystemClock.elapsedRealtime() - lastUpdateTime < 3600000) {
            return;
        }
        updateAllChannels(appVersion);
        if (lastCheckHadClient) {
            updated = true;
            lastUpdateTime = SystemClock.elapsedRealtime();
        }
        // Tags crash reports through Npth with a fixed gecko_version value on every call that gets
        // past the throttle.
        HashMap hashMap = new HashMap();
        hashMap.put("gecko_version", "5.2.4");
        Npth.addTags(hashMap);
    }

    private static void updateAllChannels(String appVersion) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{appVersion}, null, quickRedirect, true, 2570);
        if (proxy.isSupported) {
            return;
        }
        Log.d("GeckoUtils", "updating all channels");
        // Runs init first so that version is set and the registry is bound before getClient looks
        // them up.
        init(appVersion);
        GeckoClient client = getClient();
        // Stored even when the client is null, so a missing client leaves the throttle off and the
        // next checkUpdate tries again.
        lastCheckHadClient = client != null;
        if (client != null) {
            // Checks all channels from getChannels together, reporting results through a new
            // GeckoMonitorListener.
            client.checkUpdateTarget(new ArrayList(getChannels()), new GeckoMonitorListener());
        }
    }

    /**
     * Returns null before init has set version or when no registry is bound; otherwise it reuses
     * the registry's client for the access key or creates and registers one.
     */
    public static GeckoClient getClient() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 2566);
        if (proxy.isSupported) {
            return (GeckoClient) proxy.result;
        }
        if (version == null) {
            Log.e("GeckoUtils", "getNormalGeckoClient error, sVersion is null");
            return null;
        }
        GeckoClientRegistry geckoClientRegistry = ServiceManager.get().getService(GeckoClientRegistry.class);
        if (geckoClientRegistry == null) {
            return null;
        }
        String accessKey = OfflineBundleManager.getInstance().getAccessKey();
        GeckoClient client = geckoClientRegistry.getClient(accessKey);
        // When the registry has no client for the key, a new createClient attempt is made on this
        // call and its result is registered.
        if (client == null) {
            GeckoClient createClient = createClient(accessKey);
            geckoClientRegistry.registerClient(accessKey, createClient);
            return createClient;
        }
        return client;
    }

    public static com.bytedance.geckox.f.a_2 getEventCallback() {
        return eventCallback;
    }

    /**
     * Each call builds a new GeckoXNetImpl on the application context.
     */
    private static INetWork createNetStack() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 2579);
        return proxy.isSupported ? (INetWork) proxy.result : new GeckoXNetImpl(getContext());
    }

    public static GeckoGlobalConfig.IMonitorConfig getMonitorConfig() {
        return monitorConfig;
    }

    /**
     * Picks the environment name in priority order: "boe" when EnvUtils is enabled, "online" for
     * the local_test channel with the alpha test package, "local_test" unless the debug service
     * forces the online key, else "online". For example, the local_test channel without the alpha
     * package and without forcing gives "local_test".
     */
    public static String getEnv() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 2547);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (EnvUtils.INSTANCE.isEnabled()) {
            return "boe";
        }
        if (isLocalTest() && isUsingTestResource()) {
            return "online";
        }
        if (!ServiceManager.get().getService(ILsDebugService.class).geckoForceUseOnlineKey()) {
            return "local_test";
        }
        return "online";
    }

    /**
     * True only when EnvUtils reports a channel equal to local_test.
     */
    public static boolean isLocalTest() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 2563);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : TextUtils.equals(EnvUtils.INSTANCE.getChannel(), "local_test");
    }

    /**
     * Decided by the main function name that AppContextManager reports; only
     * get_alpha_test_package counts as using test resources.
     */
    public static boolean isUsingTestResource() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 2561);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        AppContextManager appContextManager = AppContextManager.INSTANCE;
        String mainFunction = AppContextManager.getMainFunction();
        Log.d("GeckoX", "shouldUseTestResource main function:" + mainFunction);
        return "get_alpha_test_package".equals(mainFunction);
    }

    /**
     * Registers a device-config listener whose three callbacks all push the current device id into
     * the global manager, then registers the access-key directory and the business_version custom
     * parameter.
     */
    public static void initGecko() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 2538);
        if (proxy.isSupported) {
            return;
        }
        DeviceRegisterManager.addOnDeviceConfigUpdateListener(new DeviceRegisterManager.OnDeviceConfigUpdateListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onDeviceRegistrationInfoChanged(String oldDeviceId, String newDeviceId) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{oldDeviceId, newDeviceId}, this, quickRedirect, false, 2533);
                if (proxy.isSupported) {
                    return;
                }
                GeckoUtils.resetDeviceId2();
            }

            @Override
            public void onRemoteConfigUpdate(boolean changed, boolean updatedRemotely) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Byte.valueOf(changed ? (byte) 1 : (byte) 0), Byte.valueOf(updatedRemotely ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 2534);
                if (proxy.isSupported) {
                    return;
                }
                GeckoUtils.resetDeviceId2();
            }

            @Override
            public void onDidLoadLocally(boolean success) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 2535);
                if (proxy.isSupported) {
                    return;
                }
                GeckoUtils.resetDeviceId2();
            }
        });
        registerAccessKeyDir();
        registerCustomParams2();
    }

    public static void syncSettings() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 2550);
        if (proxy.isSupported) {
            return;
        }
        GeckoGlobalManager.inst().syncGlobalSettings();
    }

    private static void registerAccessKeyDir() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 2548);
        if (proxy.isSupported) {
            return;
        }
        String accessKey = OfflineBundleManager.getInstance().getAccessKey();
        // Maps the access key to the absolute path of the base offline directory, the same
        // directory createClient uses as its resource root.
        GeckoGlobalManager.inst().registerAccessKey2Dir(accessKey, OfflineBundleManager.getInstance().getBaseOfflineDir().getAbsolutePath());
    }

    private static void resetDeviceId2() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 2578);
        if (proxy.isSupported) {
            return;
        }
        // Reads DeviceRegisterManager's current id instead of any callback argument, so every
        // listener callback has the same effect.
        GeckoGlobalManager.inst().resetDeviceId(DeviceRegisterManager.getDeviceId());
    }

    private static void registerCustomParams2() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 2571);
        if (proxy.isSupported) {
            return;
        }
        HashMap hashMap = new HashMap();
        // Registered as a lambda, so the business version is read each time the library asks for
        // the value rather than fixed at registration.
        hashMap.put("business_version", (OptionCheckUpdateParams.CustomValue) () -> getBusinessVersion());
        String accessKey = OfflineBundleManager.getInstance().getAccessKey();
        GeckoGlobalManager.inst().registerCustomParams(accessKey, hashMap);
    }

    private static Object getBusinessVersion() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 2558);
        return proxy.isSupported ? proxy.result : AppContextManager.INSTANCE.getBussinessVersionName();
    }

    /**
     * Chooses PROD unless the channel is local_test and getEnv is not "online"; then BOE when
     * EnvUtils is enabled and getEnv gives "boe", else DEV. Example: local_test channel, EnvUtils
     * off, no alpha package and no online forcing gives getEnv "local_test" and ENVType DEV.
     */
    public static GeckoGlobalConfig createGlobalConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 2573);
        if (proxy.isSupported) {
            return (GeckoGlobalConfig) proxy.result;
        }
        boolean equals = "online".equals(getEnv());
        GeckoGlobalConfig.ENVType envType = GeckoGlobalConfig.ENVType.PROD;
        if (isLocalTest() && !equals) {
            if (EnvUtils.INSTANCE.isEnabled() && "boe".equals(getEnv())) {
                envType = GeckoGlobalConfig.ENVType.BOE;
            } else {
                envType = GeckoGlobalConfig.ENVType.DEV;
            }
        }
        // An empty device id is sent as "0" so the builder always gets a value.
        String deviceId = DeviceRegisterManager.getDeviceId();
        Context appContext = getContext();
        return new GeckoGlobalConfig.Builder(appContext).netStack(new GeckoXNetImpl(appContext)).statisticMonitor(getEventCallback()).host(OfflineBundleManager.getInstance().getGeckoHost()).appVersion(AppContextManager.INSTANCE.getBussinessVersionName()).appId(AppContextManager.INSTANCE.getAppId()).region(RegionUtils.getCountry()).deviceId(TextUtils.isEmpty(deviceId) ? "0" : deviceId).env(envType).monitorConfig(getMonitorConfig()).build();
    }

    private static Context getContext() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 2553);
        if (proxy.isSupported) {
            return (Context) proxy.result;
        }
        if (context == null) {
            context = AppContextManager.INSTANCE.getApplicationContext();
        }
        return context;
    }

    /**
     * Double-checked setup: once initialized it returns without locking; otherwise it stores
     * version and binds the registry factory as a singleton under the class lock.
     */
    public static void init(String appVersion) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{appVersion}, null, quickRedirect, true, 2554);
        if (proxy.isSupported) {
            return;
        }
        if (initialized.get()) {
            return;
        }
        // Each caller that passes the fast check overwrites version, including one that then finds
        // the binding already done.
        version = appVersion;
        synchronized (GeckoUtils.class) {
            if (!initialized.get()) {
                ServiceManager.get().bind(GeckoClientRegistry.class, () -> createService()).asSingleton();
                initialized.set(true);
            }
        }
    }
}
