/*
 * Implements the CrossPlatformSetting getters over a Storage of JSON strings, with an in-memory
 * cache of parsed values. Each getter first lets PatchProxy answer and marks its key as exposed,
 * possibly reporting through IEnsure. It then returns the cached object, or parses the stored
 * string with Gson and caches a non-null result. updateSettings copies each present key's raw
 * string from the app settings into storage, drops that key's cache entry, applies the storage and
 * records the data token. Called with null, it may first load local settings data, depending on
 * the stored version and migration flags.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.settings;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.crossplatform_impl.scan.JsbPermissionListConfig;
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

public class CrossPlatformSetting$$Impl implements CrossPlatformSetting {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * updateSettings compares this against the version stored in MetaInfo; a mismatch forces a
     * reload of local settings data.
     */
    private static final int VERSION = -502297165;
    private static final Gson GSON = new Gson();
    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap();
    /**
     * Holds parsed getter results keyed by settings key. Only non-null values are put, so a key
     * that is missing or fails to parse is read from storage again on every call.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap();

    private final InstanceCreator mInstanceCreator = new InstanceCreator(){
        @Override
        public <T> T create(Class<T> clazz) {
            return null;
        }
    };

    private Storage mStorage;
    private com.bytedance.news.common.settings.api.exposed.ExposedManager mExposedManager;
    private IEnsure iEnsure;

    /**
     * storage may be null: the getters then never fill the cache and return null, and
     * updateSettings writes nothing.
     */
    public CrossPlatformSetting$$Impl(Storage storage) {

        mStorage = storage;

        // Both come from shared instances; iEnsure is null-checked before each use.
        mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
        iEnsure = IEnsureWrapper.getInstance();
    }

    @Override
    public JsbPermissionListConfig getJsbPermissionListConfig() {
        // PatchProxy gets the first chance to supply the result for index 2803; when isSupported
        // is true, its result is returned as-is and none of the lookup below runs.
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 2803);
        if (proxy.isSupported) {
            return (JsbPermissionListConfig) proxy.result;
        }
        
        // Exposure is marked on every call, before the cache is checked, so cached reads count
        // too.
        mExposedManager.markExposed("ls_jsb_permission_list_config");
        // The report carries the settings usage time and the current thread name.
        if (ExposedManager.needsReporting("ls_jsb_permission_list_config") && iEnsure != null) {
            iEnsure.ensureNotReachHere("get settings key = ls_jsb_permission_list_config time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
        }
        JsbPermissionListConfig value = null;
        if (mCachedSettings.containsKey("ls_jsb_permission_list_config")) {
            // 读内存缓存
            value = (JsbPermissionListConfig) mCachedSettings.get("ls_jsb_permission_list_config");
        } else {
            if (mStorage != null && mStorage.contains("ls_jsb_permission_list_config")) {
                // try 读本地存储
                String sValue = mStorage.getString("ls_jsb_permission_list_config");
                try {
                    // A parse exception is printed and leaves value null, so nothing is cached and
                    // the next call tries storage again.
                    value = (JsbPermissionListConfig) GSON.fromJson(sValue, new TypeToken<JsbPermissionListConfig>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Only a successful parse is cached; later reads skip storage until updateSettings
            // removes the entry.
            if (value != null) {
                mCachedSettings.put("ls_jsb_permission_list_config", value);
            }
        }
        return value;
    }

    @Override
    public List<String> getDomainWhiteList() {
        // Same flow as the JSB permission getter, with index 2800 and key ls_domain_white_list.
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 2800);
        if (proxy.isSupported) {
            return (List<String>) proxy.result;
        }
        
        mExposedManager.markExposed("ls_domain_white_list");
        if (ExposedManager.needsReporting("ls_domain_white_list") && iEnsure != null) {
            iEnsure.ensureNotReachHere("get settings key = ls_domain_white_list time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
        }
        List<String> value = null;
        if (mCachedSettings.containsKey("ls_domain_white_list")) {
            // 读内存缓存
            value = (List) mCachedSettings.get("ls_domain_white_list");
        } else {
            if (mStorage != null && mStorage.contains("ls_domain_white_list")) {
                // try 读本地存储
                String sValue = mStorage.getString("ls_domain_white_list");
                try {
                    // The stored text must be a JSON array of strings; for example, ["x","y"]
                    // parses into a two-element list.
                    value = (List<String>) GSON.fromJson(sValue, new TypeToken<List<String>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (value != null) {
                mCachedSettings.put("ls_domain_white_list", value);
            }
        }
        return value;
    }

    @Override
    public XBridge3Config allBusinessUseXbridge3Config() {
        // Same flow with index 2799 and key all_business_use_xbridge3_config.
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 2799);
        if (proxy.isSupported) {
            return (XBridge3Config) proxy.result;
        }
        
        mExposedManager.markExposed("all_business_use_xbridge3_config");
        if (ExposedManager.needsReporting("all_business_use_xbridge3_config") && iEnsure != null) {
            iEnsure.ensureNotReachHere("get settings key = all_business_use_xbridge3_config time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
        }
        XBridge3Config value = null;
        if (mCachedSettings.containsKey("all_business_use_xbridge3_config")) {
            // 读内存缓存
            value = (XBridge3Config) mCachedSettings.get("all_business_use_xbridge3_config");
        } else {
            if (mStorage != null && mStorage.contains("all_business_use_xbridge3_config")) {
                // try 读本地存储
                String sValue = mStorage.getString("all_business_use_xbridge3_config");
                try {
                    value = (XBridge3Config) GSON.fromJson(sValue, new TypeToken<XBridge3Config>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (value != null) {
                mCachedSettings.put("all_business_use_xbridge3_config", value);
            }
        }
        return value;
    }

    @Override
    public Boolean getPrefetchSwitch() {
        // Same flow with index 2801 and key ls_prefetch_ability_switch.
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 2801);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        
        mExposedManager.markExposed("ls_prefetch_ability_switch");
        if (ExposedManager.needsReporting("ls_prefetch_ability_switch") && iEnsure != null) {
            iEnsure.ensureNotReachHere("get settings key = ls_prefetch_ability_switch time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
        }
        Boolean value = null;
        if (mCachedSettings.containsKey("ls_prefetch_ability_switch")) {
            // 读内存缓存
            value = (Boolean) mCachedSettings.get("ls_prefetch_ability_switch");
        } else {
            if (mStorage != null && mStorage.contains("ls_prefetch_ability_switch")) {
                // try 读本地存储
                String sValue = mStorage.getString("ls_prefetch_ability_switch");
                try {
                    // updateSettings stores the string form of the value, so a JSON true is kept
                    // as "true" and parses back to Boolean.TRUE. An absent key yields null, not
                    // false, so callers must handle null.
                    value = (Boolean) GSON.fromJson(sValue, new TypeToken<Boolean>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (value != null) {
                mCachedSettings.put("ls_prefetch_ability_switch", value);
            }
        }
        return value;
    }

    @Override
    public void updateSettings(SettingsData data) {
        // A supported patch returns before any storage write or token update.
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[]{data}, this, changeQuickRedirect, false, 2802);
        if (proxy.isSupported) {
            return;
        }
        
        MetaInfo info = MetaInfo.getInstance(GlobalConfig.getContext());
        // Only a null argument consults MetaInfo and LocalCache; passed-in data goes straight to
        // the write step.
        if (data == null) {
            if (VERSION == info.getSettingsVersion("lsm_settings_com.bytedance.lifeservice.crm.crossplatform_impl.settings.CrossPlatformSetting")) {
                // When the stored version equals VERSION, local data is loaded if needUpdate
                // reports so for an empty token. Otherwise it is loaded once for the one-sp
                // migration, which is then marked done.
                if (info.needUpdate("lsm_settings_com.bytedance.lifeservice.crm.crossplatform_impl.settings.CrossPlatformSetting", "")) {
                    data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                } else {
                    try {
                        if (data == null && ExposedManager.isUseOneSpForAppSettingsStatic() && !info.isOneSpMigrateDone("lsm_settings_com.bytedance.lifeservice.crm.crossplatform_impl.settings.CrossPlatformSetting")) {
                            data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                            info.setOneSpMigrateDone("lsm_settings_com.bytedance.lifeservice.crm.crossplatform_impl.settings.CrossPlatformSetting");
                        }

                    } catch (Throwable e) {
                        if (iEnsure != null) {
                            iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error");
                        }
                    }
                }
            } else {
                // A different stored version always reloads local data. The new VERSION is saved
                // unless one-sp mode is on and no data was found, which leaves the mismatch in
                // place so the next null call reloads again.
                data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                try {
                    if (ExposedManager.isUseOneSpForAppSettingsStatic()) {
                        if (data != null) {
                            info.setSettingsVersion("lsm_settings_com.bytedance.lifeservice.crm.crossplatform_impl.settings.CrossPlatformSetting", VERSION);
                        }
                    } else {
                        info.setSettingsVersion("lsm_settings_com.bytedance.lifeservice.crm.crossplatform_impl.settings.CrossPlatformSetting", VERSION);
                    }
                } catch (Throwable e) {
                    if (data != null) {
                        info.setSettingsVersion("lsm_settings_com.bytedance.lifeservice.crm.crossplatform_impl.settings.CrossPlatformSetting", VERSION);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            }
        }
        // Writing needs both data and storage.
        if (data != null && mStorage != null) {
            JSONObject settings = data.getAppSettings();
            if (settings != null) {
                // Only keys present in the app settings are overwritten. optString stores the
                // value's string form, so objects and arrays stay as JSON text for the getters to
                // parse.
                if (settings.has("ls_jsb_permission_list_config")) {
                    mStorage.putString("ls_jsb_permission_list_config", settings.optString("ls_jsb_permission_list_config"));
                    // Removing the cached object after the write makes the next getter call
                    // re-parse the new value instead of returning the stale one.
                    mCachedSettings.remove("ls_jsb_permission_list_config");
                }
                if (settings.has("ls_domain_white_list")) {
                    mStorage.putString("ls_domain_white_list", settings.optString("ls_domain_white_list"));
                    mCachedSettings.remove("ls_domain_white_list");
                }
                if (settings.has("all_business_use_xbridge3_config")) {
                    mStorage.putString("all_business_use_xbridge3_config", settings.optString("all_business_use_xbridge3_config"));
                    mCachedSettings.remove("all_business_use_xbridge3_config");
                }
                if (settings.has("ls_prefetch_ability_switch")) {
                    mStorage.putString("ls_prefetch_ability_switch", settings.optString("ls_prefetch_ability_switch"));
                    mCachedSettings.remove("ls_prefetch_ability_switch");
                }
            }
            // The batch is applied once, after all puts, and the update token from data is then
            // recorded for this storage key.
            mStorage.apply();
            info.setStorageKeyUpdateToken("lsm_settings_com.bytedance.lifeservice.crm.crossplatform_impl.settings.CrossPlatformSetting", data.getToken());
        } else if (data != null) {
            Storage storage = mStorage;
        }
    }
}
