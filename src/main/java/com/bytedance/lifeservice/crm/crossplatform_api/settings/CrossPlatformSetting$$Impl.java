/*
 * Serves a fixed set of settings, each kept in a key-value Storage as a raw JSON string, parsed
 * with Gson into its declared type and held in mCachedSettings until replaced. Every getter takes
 * the same path: a hot-patch hook that may return early, an exposure mark and optional report for
 * its key, a cache lookup, then a storage read and parse whose non-null result is cached.
 * updateSettings is the only writer: it copies each known key present in a SettingsData into
 * Storage, evicts that key's cache entry, then applies the storage and records the update token.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.settings;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.IEnsureWrapper;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * All getters share one Storage and one cache. The Storage passed to the constructor may be null,
 * in which case every getter finds nothing and returns null, and updateSettings writes nothing.
 */
public class CrossPlatformSetting$$Impl implements CrossPlatformSetting {
    /**
     * Passed to every PatchProxy.proxy call in this class together with a fixed number that
     * differs for each method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Compared with the version MetaInfo holds for this settings class when updateSettings
     * receives null. A mismatch triggers a reload from the local cache and may store this value as
     * the new version.
     */
    private final static int VERSION = -1731850705;
    /**
     * One instance parses the raw strings for every key.
     */
    private final static Gson GSON = new Gson();

    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    /**
     * Parsed values keyed by storage key. Only non-null values are put here, and updateSettings
     * removes a key's entry whenever it writes a new raw string for that key.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> clazz) {
            return null;
        }
    };
    /**
     * May be null; both the getters and updateSettings check for this before using it.
     */
    private Storage mStorage;

    private ExposedManager mExposedManager;
    /**
     * May be null; every report is guarded by a null check.
     */
    private IEnsure iEnsure;

    /**
     * The exposure manager and ensure helper come from shared instances, and the manager is looked
     * up with GlobalConfig's context at construction time.
     */
    public CrossPlatformSetting$$Impl(Storage storage) {
        mStorage = storage;
        mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());

        iEnsure = IEnsureWrapper.getInstance();

    }

    @Override
    public XBridgeSettings getJsbPermissionListConfig() {
        // When the patch hook reports isSupported, its result is returned as is, and none of the
        // exposure, cache or storage steps below run.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2476);
        if (proxyResult.isSupported) {
            return (XBridgeSettings) proxyResult.result;
        }
        // The key is marked as read on each call, even when the value comes from the cache.
        // needsReporting then decides whether this read is also reported with the settings usage
        // time and the current thread name.
        mExposedManager.markExposed("ls_jsb_permission_list_config");
        if (ExposedManager.needsReporting("ls_jsb_permission_list_config")) {
            if (iEnsure != null) {
                iEnsure.ensureNotReachHere("get settings key = ls_jsb_permission_list_config time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        XBridgeSettings result = null;
        // A hit returns the object parsed by an earlier call without reading storage. The same
        // instance goes to every caller until updateSettings evicts it.
        if (mCachedSettings.containsKey("ls_jsb_permission_list_config")) {
            result = (XBridgeSettings) mCachedSettings.get("ls_jsb_permission_list_config");
        } else {
            String raw = null;
            // With no storage, or when the key was never written, raw stays null.
            if (mStorage != null) {
                if (mStorage.contains("ls_jsb_permission_list_config")) {
                    raw = mStorage.getString("ls_jsb_permission_list_config");
                }
            }
            //raw会出现为null的情况
            try {
                // Gson returns null for a null input string, so a missing key yields a null result
                // without throwing.
                result = (XBridgeSettings) (GSON.fromJson(raw, new TypeToken<XBridgeSettings>() {
                }.getType()));
            } catch (Exception e) {
                // Parse failures are only printed. The result stays null and is not cached.
                e.printStackTrace();
            }
            // ConcurrentHashMap rejects null values, which is why only a parsed object is stored.
            // A missing or unparsable key is therefore read and parsed again on every call.
            if (result != null) {
                mCachedSettings.put("ls_jsb_permission_list_config", result);
            }
        }
        // Null means the key is absent from storage or its string could not be parsed.
        return result;
    }

    @Override
    public List<String> getDomainWhiteList() {
        // Same patch hook as the other getters, with this method's own number.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2472);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        mExposedManager.markExposed("ls_domain_white_list");
        if (ExposedManager.needsReporting("ls_domain_white_list")) {
            if (iEnsure != null) {
                iEnsure.ensureNotReachHere("get settings key = ls_domain_white_list time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        List<String> result = null;
        if (mCachedSettings.containsKey("ls_domain_white_list")) {
            // Unchecked cast of the cached list. The cached list is the same object each caller
            // receives, so a change one caller makes is seen by later callers.
            result = (List<String>) mCachedSettings.get("ls_domain_white_list");
        } else {
            String raw = null;
            if (mStorage != null) {
                if (mStorage.contains("ls_domain_white_list")) {
                    raw = mStorage.getString("ls_domain_white_list");
                }
            }
            //raw会出现为null的情况
            try {
                // The TypeToken keeps the element type, so a stored string ["x","y"] becomes a
                // two-element List of String.
                result = (List<String>) (GSON.fromJson(raw, new TypeToken<List<String>>() {
                }.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result != null) {
                mCachedSettings.put("ls_domain_white_list", result);
            }
        }
        return result;
    }

    @Override
    public AllBusinessUseXbridge3Config allBusinessUseXbridge3Config() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2479);
        if (proxyResult.isSupported) {
            return (AllBusinessUseXbridge3Config) proxyResult.result;
        }
        // Same exposure, cache and parse flow as the getters above, under this method's own key.
        mExposedManager.markExposed("all_business_use_xbridge3_config");
        if (ExposedManager.needsReporting("all_business_use_xbridge3_config")) {
            if (iEnsure != null) {
                iEnsure.ensureNotReachHere("get settings key = all_business_use_xbridge3_config time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        AllBusinessUseXbridge3Config result = null;
        if (mCachedSettings.containsKey("all_business_use_xbridge3_config")) {
            result = (AllBusinessUseXbridge3Config) mCachedSettings.get("all_business_use_xbridge3_config");
        } else {
            String raw = null;
            if (mStorage != null) {
                if (mStorage.contains("all_business_use_xbridge3_config")) {
                    raw = mStorage.getString("all_business_use_xbridge3_config");
                }
            }
            //raw会出现为null的情况
            try {
                result = (AllBusinessUseXbridge3Config) (GSON.fromJson(raw, new TypeToken<AllBusinessUseXbridge3Config>() {
                }.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result != null) {
                mCachedSettings.put("all_business_use_xbridge3_config", result);
            }
        }
        return result;
    }

    @Override
    public Boolean getPrefetchSwitch() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2473);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Same flow as the other getters, for the prefetch switch key.
        mExposedManager.markExposed("ls_prefetch_ability_switch");
        if (ExposedManager.needsReporting("ls_prefetch_ability_switch")) {
            if (iEnsure != null) {
                iEnsure.ensureNotReachHere("get settings key = ls_prefetch_ability_switch time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        Boolean result = null;
        if (mCachedSettings.containsKey("ls_prefetch_ability_switch")) {
            result = (Boolean) mCachedSettings.get("ls_prefetch_ability_switch");
        } else {
            String raw = null;
            if (mStorage != null) {
                if (mStorage.contains("ls_prefetch_ability_switch")) {
                    raw = mStorage.getString("ls_prefetch_ability_switch");
                }
            }
            //raw会出现为null的情况
            try {
                // A stored "true" parses to Boolean.TRUE and is cached. A stored JSON object
                // cannot be read as a boolean, so Gson throws, the catch prints it, and null is
                // returned.
                result = (Boolean) (GSON.fromJson(raw, new TypeToken<Boolean>() {
                }.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result != null) {
                mCachedSettings.put("ls_prefetch_ability_switch", result);
            }
        }
        // The return type is boxed, so a caller that unboxes to boolean must handle the null case.
        return result;
    }

    @Override
    public LoadingSettings getLsLoadingNewConfig() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2471);
        if (proxyResult.isSupported) {
            return (LoadingSettings) proxyResult.result;
        }
        // Same flow as the other getters, for the loading config key.
        mExposedManager.markExposed("ls_bullet_loading_config");
        if (ExposedManager.needsReporting("ls_bullet_loading_config")) {
            if (iEnsure != null) {
                iEnsure.ensureNotReachHere("get settings key = ls_bullet_loading_config time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        LoadingSettings result = null;
        if (mCachedSettings.containsKey("ls_bullet_loading_config")) {
            result = (LoadingSettings) mCachedSettings.get("ls_bullet_loading_config");
        } else {
            String raw = null;
            if (mStorage != null) {
                if (mStorage.contains("ls_bullet_loading_config")) {
                    raw = mStorage.getString("ls_bullet_loading_config");
                }
            }
            //raw会出现为null的情况
            try {
                result = (LoadingSettings) (GSON.fromJson(raw, new TypeToken<LoadingSettings>() {
                }.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result != null) {
                mCachedSettings.put("ls_bullet_loading_config", result);
            }
        }
        return result;
    }

    @Override
    public BridgeSettings getJsbALogConfig() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2470);
        if (proxyResult.isSupported) {
            return (BridgeSettings) proxyResult.result;
        }
        // Same flow as the other getters, for the bridge log config key.
        mExposedManager.markExposed("ls_jsb_alog_config");
        if (ExposedManager.needsReporting("ls_jsb_alog_config")) {
            if (iEnsure != null) {
                iEnsure.ensureNotReachHere("get settings key = ls_jsb_alog_config time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        BridgeSettings result = null;
        if (mCachedSettings.containsKey("ls_jsb_alog_config")) {
            result = (BridgeSettings) mCachedSettings.get("ls_jsb_alog_config");
        } else {
            String raw = null;
            if (mStorage != null) {
                if (mStorage.contains("ls_jsb_alog_config")) {
                    raw = mStorage.getString("ls_jsb_alog_config");
                }
            }
            //raw会出现为null的情况
            try {
                result = (BridgeSettings) (GSON.fromJson(raw, new TypeToken<BridgeSettings>() {
                }.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result != null) {
                mCachedSettings.put("ls_jsb_alog_config", result);
            }
        }
        return result;
    }

    @Override
    public Boolean isUseFalcon() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2480);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Reads the key ls_close_falcon and returns the parsed value as stored, with no inversion.
        mExposedManager.markExposed("ls_close_falcon");
        if (ExposedManager.needsReporting("ls_close_falcon")) {
            if (iEnsure != null) {
                iEnsure.ensureNotReachHere("get settings key = ls_close_falcon time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        Boolean result = null;
        if (mCachedSettings.containsKey("ls_close_falcon")) {
            result = (Boolean) mCachedSettings.get("ls_close_falcon");
        } else {
            String raw = null;
            if (mStorage != null) {
                if (mStorage.contains("ls_close_falcon")) {
                    raw = mStorage.getString("ls_close_falcon");
                }
            }
            //raw会出现为null的情况
            try {
                result = (Boolean) (GSON.fromJson(raw, new TypeToken<Boolean>() {
                }.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result != null) {
                mCachedSettings.put("ls_close_falcon", result);
            }
        }
        return result;
    }

    @Override
    public Boolean isMainFrameIntercept() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2477);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Reads the same key and cache entry as isUseFalcon. Apart from the patch hook, the two
        // methods return the same value.
        mExposedManager.markExposed("ls_close_falcon");
        if (ExposedManager.needsReporting("ls_close_falcon")) {
            if (iEnsure != null) {
                iEnsure.ensureNotReachHere("get settings key = ls_close_falcon time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        Boolean result = null;
        if (mCachedSettings.containsKey("ls_close_falcon")) {
            result = (Boolean) mCachedSettings.get("ls_close_falcon");
        } else {
            String raw = null;
            if (mStorage != null) {
                if (mStorage.contains("ls_close_falcon")) {
                    raw = mStorage.getString("ls_close_falcon");
                }
            }
            //raw会出现为null的情况
            try {
                result = (Boolean) (GSON.fromJson(raw, new TypeToken<Boolean>() {
                }.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result != null) {
                mCachedSettings.put("ls_close_falcon", result);
            }
        }
        return result;
    }

    @Override
    public Boolean enableFeedbackKeepAlive() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2478);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Same flow as the other Boolean getters, for the feedback keep-alive key.
        mExposedManager.markExposed("feedback_keep_alive");
        if (ExposedManager.needsReporting("feedback_keep_alive")) {
            if (iEnsure != null) {
                iEnsure.ensureNotReachHere("get settings key = feedback_keep_alive time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        Boolean result = null;
        if (mCachedSettings.containsKey("feedback_keep_alive")) {
            result = (Boolean) mCachedSettings.get("feedback_keep_alive");
        } else {
            String raw = null;
            if (mStorage != null) {
                if (mStorage.contains("feedback_keep_alive")) {
                    raw = mStorage.getString("feedback_keep_alive");
                }
            }
            //raw会出现为null的情况
            try {
                result = (Boolean) (GSON.fromJson(raw, new TypeToken<Boolean>() {
                }.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result != null) {
                mCachedSettings.put("feedback_keep_alive", result);
            }
        }
        return result;
    }

    @Override
    public OpenBrowserConfig openBrowserConfig() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2481);
        if (proxyResult.isSupported) {
            return (OpenBrowserConfig) proxyResult.result;
        }
        // Same flow as the other getters, for the open-browser config key.
        mExposedManager.markExposed("ls_crm_new_open_browser");
        if (ExposedManager.needsReporting("ls_crm_new_open_browser")) {
            if (iEnsure != null) {
                iEnsure.ensureNotReachHere("get settings key = ls_crm_new_open_browser time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        OpenBrowserConfig result = null;
        if (mCachedSettings.containsKey("ls_crm_new_open_browser")) {
            result = (OpenBrowserConfig) mCachedSettings.get("ls_crm_new_open_browser");
        } else {
            String raw = null;
            if (mStorage != null) {
                if (mStorage.contains("ls_crm_new_open_browser")) {
                    raw = mStorage.getString("ls_crm_new_open_browser");
                }
            }
            //raw会出现为null的情况
            try {
                result = (OpenBrowserConfig) (GSON.fromJson(raw, new TypeToken<OpenBrowserConfig>() {
                }.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result != null) {
                mCachedSettings.put("ls_crm_new_open_browser", result);
            }
        }
        return result;
    }

    @Override
    public Boolean enableArgus() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2474);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Same flow as the other Boolean getters, for the argus enable key.
        mExposedManager.markExposed("ls_argus_enable");
        if (ExposedManager.needsReporting("ls_argus_enable")) {
            if (iEnsure != null) {
                iEnsure.ensureNotReachHere("get settings key = ls_argus_enable time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        Boolean result = null;
        if (mCachedSettings.containsKey("ls_argus_enable")) {
            result = (Boolean) mCachedSettings.get("ls_argus_enable");
        } else {
            String raw = null;
            if (mStorage != null) {
                if (mStorage.contains("ls_argus_enable")) {
                    raw = mStorage.getString("ls_argus_enable");
                }
            }
            //raw会出现为null的情况
            try {
                result = (Boolean) (GSON.fromJson(raw, new TypeToken<Boolean>() {
                }.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result != null) {
                mCachedSettings.put("ls_argus_enable", result);
            }
        }
        // As with the other Boolean getters, null means unset or unparsable.
        return result;
    }


    @Override
    public void updateSettings(SettingsData settingsData) {

        // A supported patch result skips the whole update, so neither storage nor the cache
        // changes.
        if (PatchProxy.proxy(new Object[]{settingsData}, this, changeQuickRedirect, false, 2475).isSupported) {
            return;
        }

        // Each MetaInfo entry below is keyed by "lsm_settings_" followed by this interface's full
        // name.
        MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
        //if is null try get local setting ,ensure not null value
        if (null == settingsData) {
            // A version mismatch means the stored data may predate this class layout, so the local
            // settings data is loaded in place of the missing argument.
            if (VERSION != metaInfo.getSettingsVersion("lsm_settings_com.bytedance.lifeservice.crm.crossplatform_api.settings.CrossPlatformSetting")) {
                settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                try {
                    // In one-sp mode, the version is recorded only when local data was found, so a
                    // later null call tries again. Otherwise it is recorded regardless of the
                    // result.
                    if (ExposedManager.isUseOneSpForAppSettingsStatic()) {
                        if (null != settingsData) {
                            metaInfo.setSettingsVersion("lsm_settings_com.bytedance.lifeservice.crm.crossplatform_api.settings.CrossPlatformSetting", VERSION);
                        }
                    } else {
                        metaInfo.setSettingsVersion("lsm_settings_com.bytedance.lifeservice.crm.crossplatform_api.settings.CrossPlatformSetting", VERSION);
                    }
                } catch (Throwable t) {
                    // If the mode check throws, the version is still recorded when data was
                    // loaded, and the error is reported.
                    if (null != settingsData) {
                        metaInfo.setSettingsVersion("lsm_settings_com.bytedance.lifeservice.crm.crossplatform_api.settings.CrossPlatformSetting", VERSION);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            } else if (metaInfo.needUpdate("lsm_settings_com.bytedance.lifeservice.crm.crossplatform_api.settings.CrossPlatformSetting", "")) {
                // The version matches but MetaInfo says an update is due, so local data is
                // reloaded and the version is left as is.
                settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
            } else {
                try {
                    if (null == settingsData && ExposedManager.isUseOneSpForAppSettingsStatic()) {
                        // The one-sp migration load happens once. After setOneSpMigrateDone, later
                        // null calls on this branch leave settingsData null and write nothing.
                        if (!metaInfo.isOneSpMigrateDone("lsm_settings_com.bytedance.lifeservice.crm.crossplatform_api.settings.CrossPlatformSetting")) {
                            settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                            metaInfo.setOneSpMigrateDone("lsm_settings_com.bytedance.lifeservice.crm.crossplatform_api.settings.CrossPlatformSetting");
                        }
                    }
                } catch (Throwable t) {
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            }
        }

        // Both data and storage are required. If settingsData is still null after the fallbacks,
        // nothing is written and no token is recorded.
        if (null != settingsData && null != mStorage) {
            // The app settings JSON holds the raw values for this class's keys.
            JSONObject json = settingsData.getAppSettings();

            // A null JSON skips the key copies, but apply and the token update below still run.
            if (json != null) {
                String value;

                // Keys absent from the JSON keep their stored value. optString stores non-string
                // values in text form; for example, a JSON boolean true becomes "true" and an
                // array becomes its JSON text, which the getters then parse back with Gson.
                if (json.has("ls_jsb_permission_list_config")) {
                    value = json.optString("ls_jsb_permission_list_config");
                    mStorage.putString("ls_jsb_permission_list_config", value);
                    // Eviction makes the next getter call re-read and re-parse the new string
                    // instead of returning the previously cached object.
                    mCachedSettings.remove("ls_jsb_permission_list_config");
                }

                if (json.has("ls_domain_white_list")) {
                    value = json.optString("ls_domain_white_list");
                    mStorage.putString("ls_domain_white_list", value);
                    mCachedSettings.remove("ls_domain_white_list");
                }

                if (json.has("all_business_use_xbridge3_config")) {
                    value = json.optString("all_business_use_xbridge3_config");
                    mStorage.putString("all_business_use_xbridge3_config", value);
                    mCachedSettings.remove("all_business_use_xbridge3_config");
                }

                if (json.has("ls_prefetch_ability_switch")) {
                    value = json.optString("ls_prefetch_ability_switch");
                    mStorage.putString("ls_prefetch_ability_switch", value);
                    mCachedSettings.remove("ls_prefetch_ability_switch");
                }

                if (json.has("ls_bullet_loading_config")) {
                    value = json.optString("ls_bullet_loading_config");
                    mStorage.putString("ls_bullet_loading_config", value);
                    mCachedSettings.remove("ls_bullet_loading_config");
                }

                if (json.has("ls_jsb_alog_config")) {
                    value = json.optString("ls_jsb_alog_config");
                    mStorage.putString("ls_jsb_alog_config", value);
                    mCachedSettings.remove("ls_jsb_alog_config");
                }

                // This key feeds both isUseFalcon and isMainFrameIntercept.
                if (json.has("ls_close_falcon")) {
                    value = json.optString("ls_close_falcon");
                    mStorage.putString("ls_close_falcon", value);
                    mCachedSettings.remove("ls_close_falcon");
                }

                if (json.has("ls_close_falcon")) {
                    value = json.optString("ls_close_falcon");
                    mStorage.putString("ls_close_falcon", value);
                    mCachedSettings.remove("ls_close_falcon");
                }

                if (json.has("feedback_keep_alive")) {
                    value = json.optString("feedback_keep_alive");
                    mStorage.putString("feedback_keep_alive", value);
                    mCachedSettings.remove("feedback_keep_alive");
                }

                if (json.has("ls_crm_new_open_browser")) {
                    value = json.optString("ls_crm_new_open_browser");
                    mStorage.putString("ls_crm_new_open_browser", value);
                    mCachedSettings.remove("ls_crm_new_open_browser");
                }

                if (json.has("ls_argus_enable")) {
                    value = json.optString("ls_argus_enable");
                    mStorage.putString("ls_argus_enable", value);
                    mCachedSettings.remove("ls_argus_enable");
                }

            }

            // Applied once, after all puts, so every key from this update is written together.
            mStorage.apply();
            // The token from this update is recorded under the same MetaInfo key used for the
            // version checks above.
            metaInfo.setStorageKeyUpdateToken("lsm_settings_com.bytedance.lifeservice.crm.crossplatform_api.settings.CrossPlatformSetting", settingsData.getToken());
        }
    }
}
