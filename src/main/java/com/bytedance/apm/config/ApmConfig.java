/*
 * Collects the monitoring settings into an ApmConfig that is built once through ApmConfigBuilder,
 * either from builder() with fresh defaults or from toBuilder() starting from an existing config.
 * The builder constructor fills defaults: empty common params, an empty widget set, a 2500 ms
 * report interval, an encryptor backed by TTEncryptUtils, and three switches read from
 * TokenMethodBase. Setters then change fields and return the builder for chaining. build() checks
 * the identity entries in commonParams and hands the builder to the private constructor, which
 * copies each field by reference and passes the logger and foundation config on to ApmLogging.
 * Apart from three whitelist setters, the built config is read only through getters, which return
 * the stored objects themselves.
 */
package com.bytedance.apm.config;

import android.os.Build;

import com.bytedance.apm.ApmContext;
import com.bytedance.apm.option.AdLinkParams;
import com.bytedance.apm.option.BlockConfig;
import com.bytedance.apm.option.CoroutineLabel;
import com.bytedance.apm.option.LogConfig;
import com.bytedance.apm.option.OpenBrowserConfig;
import com.bytedance.apm.option.StorageConfig;
import com.bytedance.apm.constant.ApmConstants;
import com.bytedance.apm.core.IDynamicParams;
import com.bytedance.apm.core.IQueryParams;
import com.bytedance.apm.impl.DefaultTTNetImpl;
import com.bytedance.apm.logging.ApmLogger;
import com.bytedance.apm.logging.ApmLogging;
import com.bytedance.apm.util.JsonUtils;
import com.bytedance.apm.util.Preconditions;
import com.bytedance.apm6.foundation.FoundationConfig;
import com.bytedance.frameworks.core.encrypt.TTEncryptUtils;
import com.bytedance.services.apm.api.Encryptor;
import com.bytedance.services.apm.api.IHttpService;
import com.bytedance.services.apm.api.IWidget;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public class ApmConfig {
    private final boolean enableLogging;
    private final boolean enableDebug;
    /**
     * Holds aid, device_id, app_version, update_version_code, channel and any entries copied in by
     * addCommonParams. A builder made by toBuilder shares this same JSONObject, so edits through
     * either one show in both.
     */
    private final JSONObject commonParams;
    private final IDynamicParams dynamicParams;
    private final IHttpService httpService;
    /**
     * A HashSet filled by addWidget and shared by reference, the same way commonParams is.
     */
    private final Set<IWidget> widgets;
    private final boolean enableGzip;
    private final boolean enableTrafficStats;
    private final boolean enableFpsMonitor;
    /**
     * Starts at 2500 ms from the builder's default.
     */
    private final long reportIntervalMs;
    private final long cacheSize;
    private final boolean enableLaunchTrace;
    private final boolean enableNativeCrash;
    private final boolean enableJavaCrash;
    private final StorageConfig storageConfig;
    private final AdLinkParams cacheConfig;
    private final OpenBrowserConfig reportConfig;
    private final ExecutorService executor;
    private final Encryptor encryptor;
    private final boolean enableHttps;
    private final boolean enableStartupTrace;
    private final boolean enableMetrics;
    private final String processName;
    private final BlockConfig blockConfig;
    private final IQueryParams queryParams;
    /**
     * The three whitelists start as the ApmConstants lists. Unlike most fields, they can be
     * replaced after build() through their setters, which store the given list reference rather
     * than a copy.
     */
    private List<String> hostWhitelist;
    private List<String> pathWhitelist;
    private List<String> eventWhitelist;
    private List<String> excludedEvents;
    private CoroutineLabel monitorConfig;
    private final boolean enableMemoryMonitor;
    private final boolean enableNetworkTrace;
    private final LogConfig logConfig;
    /**
     * Kept together with foundationConfig so that toBuilder can pass both on; the constructor also
     * hands both to ApmLogging.
     */
    private final ApmLogger logger;
    private final FoundationConfig foundationConfig;

    /**
     * Returns a builder carrying the defaults set in its no-argument constructor.
     */
    public static ApmConfigBuilder builder() {
        return new ApmConfigBuilder();
    }

    /**
     * The result starts from the given config; see the copy constructor.
     */
    public static ApmConfigBuilder toBuilder(ApmConfig apmConfig) {
        return new ApmConfigBuilder(apmConfig);
    }

    /**
     * Copies each builder field by reference, so collections and JSON objects stay shared with the
     * builder. A builder reused after build() can still change this config's commonParams and
     * widgets.
     */
    private ApmConfig(ApmConfigBuilder builder) {
        this.commonParams = builder.commonParams;
        this.enableLogging = builder.enableLogging;
        this.enableDebug = builder.enableDebug;
        this.dynamicParams = builder.dynamicParams;

        this.hostWhitelist = builder.hostWhitelist;
        this.httpService = builder.httpService;
        this.enableStartupTrace = builder.enableStartupTrace;
        this.enableMetrics = builder.enableMetrics;
        this.enableGzip = builder.enableGzip;
        this.enableTrafficStats = builder.enableTrafficStats;
        this.enableFpsMonitor = builder.enableFpsMonitor;
        this.reportIntervalMs = builder.reportIntervalMs;
        this.enableLaunchTrace = builder.enableLaunchTrace;
        this.enableNativeCrash = builder.enableNativeCrash;
        this.enableJavaCrash = builder.enableJavaCrash;
        this.widgets = builder.widgets;

        this.pathWhitelist = builder.pathWhitelist;
        this.eventWhitelist = builder.eventWhitelist;
        this.excludedEvents = builder.excludedEvents;

        this.cacheSize = builder.cacheSize;
        this.enableMemoryMonitor = builder.enableMemoryMonitor;
        this.enableNetworkTrace = builder.enableNetworkTrace;

        this.cacheConfig = builder.cacheConfig;
        this.storageConfig = builder.storageConfig;
        this.reportConfig = builder.reportConfig;
        this.executor = builder.executor;
        this.monitorConfig = builder.monitorConfig;

        this.encryptor = builder.encryptor;

        this.enableHttps = builder.enableHttps;
        this.processName = builder.processName;
        this.blockConfig = builder.blockConfig;
        this.logConfig = builder.logConfig;

        this.queryParams = builder.queryParams;
        this.logger = builder.logger;
        this.foundationConfig = builder.foundationConfig;

        // Runs on every build(), including builds started from toBuilder, so each new config
        // passes its own logger and foundation config to ApmLogging in turn.
        ApmLogging.setLogger(builder.logger);

        ApmLogging.setFoundationConfig(builder.foundationConfig);
    }

    public LogConfig getLogConfig() {
        return logConfig;
    }

    public IQueryParams getQueryParams() {
        return queryParams;
    }

    public IDynamicParams getDynamicParams() {
        return dynamicParams;
    }

    public CoroutineLabel getMonitorConfig() {
        return monitorConfig;
    }


    public List<String> getHostWhitelist() {
        return hostWhitelist;
    }


    public boolean getEnableLogging() {
        return enableLogging;
    }

    public boolean getEnableDebug() {
        return enableDebug;
    }

    public List<String> getPathWhitelist() {
        return pathWhitelist;
    }

    /**
     * Replaces the list reference after build(). No null check is made, and later getHostWhitelist
     * callers see the new list.
     */
    public void setHostWhitelist(List<String> hostWhitelist) {
        this.hostWhitelist = hostWhitelist;
    }

    public void setPathWhitelist(List<String> pathWhitelist) {
        this.pathWhitelist = pathWhitelist;
    }

    public void setEventWhitelist(List<String> eventWhitelist) {
        this.eventWhitelist = eventWhitelist;
    }

    public List<String> getEventWhitelist() {
        return eventWhitelist;
    }

    public List<String> getExcludedEvents() {
        return excludedEvents;
    }


    /**
     * Common parameters
     */

    public JSONObject getCommonParams() {
        // Returns the live JSONObject, so entries a caller puts here change what this config and
        // any toBuilder copy carry.
        return commonParams;
    }

    /**
     * Stays null unless setDefaultMelveRen(true) was called or package code set the builder field
     * directly.
     */
    public IHttpService getHttpService() {
        return httpService;
    }

    public Set<IWidget> getWidgets() {
        return widgets;
    }

    public boolean getEnableGzip() {
        return enableGzip;
    }

    public boolean getEnableTrafficStats() {
        return enableTrafficStats;
    }

    public boolean getEnableFpsMonitor() {
        return enableFpsMonitor;
    }

    public long getReportIntervalMs() {
        return reportIntervalMs;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public boolean getEnableLaunchTrace() {
        return enableLaunchTrace;
    }

    public boolean getEnableNativeCrash() {
        return enableNativeCrash;
    }

    public boolean getEnableJavaCrash() {
        return enableJavaCrash;
    }

    public StorageConfig getStorageConfig() {
        return storageConfig;
    }

    public AdLinkParams getCacheConfig() {
        return cacheConfig;
    }

    public OpenBrowserConfig getReportConfig() {
        return reportConfig;
    }

    /**
     * The builder assigns no default executor, so this stays null unless package code sets the
     * builder field.
     */
    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Data encryption
     */
    public Encryptor getEncryptor() {
        return encryptor;
    }

    /**
     * Is https enabled
     */
    public boolean getEnableHttps() {
        return enableHttps;
    }

    public String getProcessName() {
        return processName;
    }

    public BlockConfig getBlockConfig() {
        return blockConfig; 

    }


    /**
     * The fields are package-private, so code in this package can set options that have no setter
     * here, such as executor, logger, processName or blockConfig.
     */
    public static final class ApmConfigBuilder {
        boolean enableGzip;
        boolean enableMemoryMonitor;
        boolean enableMetrics;
        boolean enableNetworkTrace;
        /**
         * Traffic stats off and startup trace on are the two explicit defaults. Of the other
         * booleans, three are read from TokenMethodBase in the constructor and the rest start
         * false.
         */
        boolean enableTrafficStats = false;
        boolean enableLaunchTrace;
        boolean enableFpsMonitor;
        boolean enableLogging;
        boolean enableDebug;
        boolean enableJavaCrash;
        boolean enableNativeCrash;
        boolean enableStartupTrace = true;
        boolean enableHttps;
        long reportIntervalMs;
        long cacheSize;
        JSONObject commonParams;
        IDynamicParams dynamicParams;

        IHttpService httpService;
        Set<IWidget> widgets;
        /**
         * These defaults are the ApmConstants lists themselves, not copies.
         */
        List<String> hostWhitelist = ApmConstants.HOST_WHITELIST;
        List<String> pathWhitelist = ApmConstants.PATH_WHITELIST;
        List<String> eventWhitelist = ApmConstants.EVENT_WHITELIST;
        List<String> excludedEvents = ApmConstants.EXCLUDED_EVENTS;
        StorageConfig storageConfig;
        AdLinkParams cacheConfig;
        CoroutineLabel monitorConfig;
        Encryptor encryptor;
        OpenBrowserConfig reportConfig;
        ExecutorService executor;
        String processName;
        BlockConfig blockConfig;
        IQueryParams queryParams;
        ApmLogger logger;
        FoundationConfig foundationConfig;
        LogConfig logConfig;

        /**
         * Only reached through builder(); toBuilder uses the copying constructor instead, which
         * does not apply these defaults.
         */
        ApmConfigBuilder() {
            commonParams = new JSONObject();
            widgets = new HashSet<>();
            cacheSize = 0L;
            reportIntervalMs = 2500L;

            // The default encryptor passes the whole array to TTEncryptUtils. A null array throws
            // NullPointerException at data.length.
            encryptor = new Encryptor() {
                @Override
                public byte[] encrypt(byte[] data) {
                    return TTEncryptUtils.encrypt(data, data.length);
                }
            };
            // These three switches start from static TokenMethodBase values read at construction
            // time. The SDK-level check in setEnableGzip does not apply to this default.
            enableGzip = TokenMethodBase.enableGzip;
            enableMemoryMonitor = TokenMethodBase.enableMemoryMonitor;
            enableMetrics = TokenMethodBase.enableMetrics;
        }

        /**
         * commonParams and widgets are the same objects as in the source config, so later put or
         * add calls change both.
         */
        ApmConfigBuilder(ApmConfig config) {
            this.hostWhitelist = config.hostWhitelist;
            this.pathWhitelist = config.pathWhitelist;
            this.eventWhitelist = config.eventWhitelist;
            this.excludedEvents = config.excludedEvents;
            // Values are taken as stored, so enableGzip and enableLaunchTrace are not re-checked
            // against the SDK level here.
            this.enableGzip = config.enableGzip;
            this.enableTrafficStats = config.enableTrafficStats;
            this.enableFpsMonitor = config.enableFpsMonitor;
            this.reportIntervalMs = config.reportIntervalMs;
            this.enableMemoryMonitor = config.enableMemoryMonitor;
            this.enableNetworkTrace = config.enableNetworkTrace;
            this.enableLaunchTrace = config.enableLaunchTrace;
            this.enableNativeCrash = config.enableNativeCrash;
            this.commonParams = config.commonParams;
            this.dynamicParams = config.dynamicParams;

            this.widgets = config.widgets;
            this.httpService = config.httpService;
            // Reads cacheConfig through its getter while the other fields are read directly; both
            // give the same reference.
            this.cacheConfig = config.getCacheConfig();
            this.monitorConfig = config.monitorConfig;
            this.encryptor = config.encryptor;
            this.enableHttps = config.enableHttps;
            this.logConfig = config.logConfig;
            this.queryParams = config.queryParams;
            this.enableDebug = config.enableDebug;
            this.enableLogging = config.enableLogging;
            this.enableJavaCrash = config.enableJavaCrash;
            this.enableMetrics = config.enableMetrics;
            this.enableStartupTrace = config.enableStartupTrace;
            this.cacheSize = config.cacheSize;
            this.storageConfig = config.storageConfig;
            this.reportConfig = config.reportConfig;
            this.executor = config.executor;
            this.processName = config.processName;
            this.blockConfig = config.blockConfig;
            this.logger = config.logger;
            this.foundationConfig = config.foundationConfig;
        }

        public ApmConfigBuilder setMonitorConfig(CoroutineLabel monitorConfig) {
            this.monitorConfig = monitorConfig;
            return this;
        }

        /**
         * Required: build() fails when the aid is empty
         */
        public ApmConfigBuilder setAid(int aid) {
            // Stored as a JSON number, which optString in build() turns into text. For example,
            // setAid(1234) gives "1234", and even setAid(0) gives "0", which passes the emptiness
            // check.
            return putCommonParamInt("aid", aid);
        }

        public ApmConfigBuilder setDeviceId(String deviceId) {
            // Under org.json put rules, a null deviceId removes the key, so build() then reads an
            // empty string for device_id.
            return putCommonParam("device_id", deviceId);
        }


        public ApmConfigBuilder setAppVersion(String appVersion) {
            return putCommonParam("app_version", appVersion);
        }

        public ApmConfigBuilder setUpdateVersionCode(String updateVersionCode) {
            return putCommonParam("update_version_code", updateVersionCode);
        }

        public ApmConfigBuilder setChannel(String channel) {
            return putCommonParam("channel", channel);
        }

        public ApmConfigBuilder setEnableStartupTrace(boolean enableStartupTrace) {
            this.enableStartupTrace = enableStartupTrace;
            return this;
        }

        public ApmConfigBuilder setEnableMetrics(boolean enableMetrics) {
            this.enableMetrics = enableMetrics;
            return this;
        }

        public ApmConfigBuilder setEnableGzip(boolean enableGzip) {
            // Stays off on devices lower than 5.0
            this.enableGzip = enableGzip && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
            return this;
        }

        /**
         * Stored as given; zero and negative intervals are not rejected.
         */
        public ApmConfigBuilder setReportIntervalMs(long reportIntervalMs) {
            this.reportIntervalMs = reportIntervalMs;
            return this;
        }

        public ApmConfigBuilder setEnableLaunchTrace(boolean enableLaunchTrace) {
            // Stays off on devices lower than 5.0
            this.enableLaunchTrace = enableLaunchTrace && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
            return this;
        }

        public ApmConfigBuilder setDynamicParams(IDynamicParams dynamicParams) {
            this.dynamicParams = dynamicParams;
            return this;
        }

        /**
         * When open, uses DefaultTTNetImpl as the http service
         */
        public ApmConfigBuilder setDefaultMelveRen(boolean open) {
            // Passing false leaves any existing httpService in place, including one copied by
            // toBuilder, rather than clearing it.
            if (open) {
                this.httpService = new DefaultTTNetImpl();
            }
            return this;
        }

        public ApmConfigBuilder setStorageConfig(StorageConfig storageConfig) {
            this.storageConfig = storageConfig;
            return this;
        }

        public ApmConfigBuilder setCacheConfig(AdLinkParams cacheConfig) {
            this.cacheConfig = cacheConfig;
            return this;
        }


        /**
         * Outside the main process, widgets limited to the main process are skipped
         */
        public ApmConfigBuilder addWidget(IWidget widget) {
            // A null widget is ignored. Because widgets is a HashSet, adding an equal widget twice
            // keeps only one entry.
            if (widget != null) {
                if (!ApmContext.isMainProcess() && widget.isOnlyMainProcess()) {
                    return this;
                }
                widgets.add(widget);
            }
            return this;
        }

        /**
         * Copies the given entries into the common parameters
         */
        public ApmConfigBuilder addCommonParams(JSONObject commonParams) {
            try {
                // Any JSONException from the copy is dropped, so the builder is still returned and
                // chaining continues.
                JsonUtils.copyJson2(this.commonParams, commonParams);
            } catch (JSONException ignored) {
            }
            return this;
        }

        public ApmConfigBuilder putCommonParam(String key, String value) {
            try {
                // A null key makes put throw JSONException, which is swallowed, so the call leaves
                // commonParams unchanged.
                commonParams.put(key, value);
            } catch (JSONException ignored) {
            }
            return this;
        }

        public ApmConfigBuilder putCommonParamInt(String key, int value) {
            try {
                commonParams.put(key, value);
            } catch (JSONException ignored) {
            }
            return this;
        }

        public ApmConfig build() {
            // optString returns an empty string for a missing key, so a builder that never had
            // setAid called fails here. The other three keys go through the checkNotEmptySafely
            // variant instead.
            Preconditions.checkNotEmpty(commonParams.optString("aid"), "aid");
            Preconditions.checkNotEmptySafely(commonParams.optString("app_version"), "app_version");
            Preconditions.checkNotEmptySafely(commonParams.optString("update_version_code"), "update_version_code");
            Preconditions.checkNotEmptySafely(commonParams.optString("device_id"), "device_id");

            // Each call makes a new config that shares this builder's commonParams and widgets
            // objects.
            return new ApmConfig(this);
        }

    }
}
