/*
 * Implements LocationSetting over one storage key, sdk_key_BDUGLocationKit, whose raw string
 * LocationSettingsConverter parses into a LocationSdkConfig. getLocationSDKConfig keeps the parsed
 * result in mCachedSettings and falls back to a default from InstanceCache when the stored value
 * is missing or conversion fails. updateSettings writes a new raw string into Storage and drops
 * the cache entry, so the next getter call parses the new value. Given null, updateSettings uses
 * MetaInfo's stored version and update flags to decide whether to load local settings data
 * instead.
 */
package com.bytedance.lifeservice.crm.location.setting;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.location.LocationSettingsConverter;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.IEnsureWrapper;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class LocationSetting$$Impl implements LocationSetting {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This value is compared with the version MetaInfo holds for this storage key. A mismatch
     * makes updateSettings reload local data and record this value.
     */
    private static final int VERSION = 1950895752;

    private static final Gson GSON = new Gson();

    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap();
    /**
     * Holds parsed configs by settings key. The getter fills it, and updateSettings removes the
     * entry when it writes a new value.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap();
    private Storage mStorage;
    private ExposedManager mExposedManager;
    private IEnsure iEnsure;
    /**
     * Lets InstanceCache build fresh LocationSdkConfig and LocationSettingsConverter objects; any
     * other class yields null.
     */
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        public static ChangeQuickRedirect quickRedirect;

        @Override
        public <T> T create(Class<T> cls) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cls}, this, quickRedirect, false, 4290);
            if (proxy.isSupported) {
                return (T) proxy.result;
            } else if (cls == LocationSdkConfig.class) {
                return (T) new LocationSdkConfig();
            } else if (cls == LocationSettingsConverter.class) {
                return (T) new LocationSettingsConverter();
            }
            return null;
        }
    };

    /**
     * Storage may be null. The getter then hands out a default config, and updateSettings writes
     * nothing.
     */
    public LocationSetting$$Impl(Storage storage) {
        this.mStorage = storage;
        this.mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
        this.iEnsure = IEnsureWrapper.getInstance();
    }

    @Override // com.bytedance.lifeservice.crm.location.setting.LocationSetting
    public LocationSdkConfig getLocationSDKConfig() {
        LocationSdkConfig locationSdkConfig;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4292);
        if (proxy.isSupported) {
            return (LocationSdkConfig) proxy.result;
        }
        // Each read is marked as an exposure. When ExposedManager asks for reporting, the read is
        // sent to iEnsure with the usage time and the calling thread's name.
        this.mExposedManager.markExposed("sdk_key_BDUGLocationKit");
        if (ExposedManager.needsReporting("sdk_key_BDUGLocationKit") && this.iEnsure != null) {
            this.iEnsure.ensureNotReachHere("get settings key = sdk_key_BDUGLocationKit time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
        }
        // ConcurrentHashMap holds no null values, so get returns null here only if the entry was
        // removed between containsKey and get. A default is then returned and reported but not
        // cached.
        if (this.mCachedSettings.containsKey("sdk_key_BDUGLocationKit")) {
            locationSdkConfig = (LocationSdkConfig) this.mCachedSettings.get("sdk_key_BDUGLocationKit");
            if (locationSdkConfig == null) {
                locationSdkConfig = InstanceCache.obtain(LocationSdkConfig.class, this.mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null sdk_key_BDUGLocationKit");
                }
            }
        } else {
            // On a cache miss, the stored string is parsed if the key exists; otherwise a default
            // is built. Either result is cached, so a default from a missing key stays until
            // updateSettings removes it.
            if (this.mStorage != null && this.mStorage.contains("sdk_key_BDUGLocationKit")) {
                String string = this.mStorage.getString("sdk_key_BDUGLocationKit");
                LocationSettingsConverter locationSettingsConverter = (LocationSettingsConverter) InstanceCache.obtain(LocationSettingsConverter.class, this.mInstanceCreator);
                try {
                    locationSdkConfig = locationSettingsConverter.convert(string);
                } catch (Exception e) {
                    locationSdkConfig = InstanceCache.obtain(LocationSdkConfig.class, this.mInstanceCreator).create();
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(e, "gson from json error" + string);
                    }
                    e.printStackTrace();
                }
            } else {
                locationSdkConfig = InstanceCache.obtain(LocationSdkConfig.class, this.mInstanceCreator).create();
            }
            // Only a non-null config can be cached, since the map rejects null. A null result is
            // replaced by a default, which is reported and not cached.
            if (locationSdkConfig != null) {
                this.mCachedSettings.put("sdk_key_BDUGLocationKit", locationSdkConfig);
            } else {
                locationSdkConfig = InstanceCache.obtain(LocationSdkConfig.class, this.mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null key = sdk_key_BDUGLocationKit");
                }
            }
        }
        return locationSdkConfig;
    }

    @Override // com.bytedance.news.common.settings.api.annotation.ISettings
    public void updateSettings(SettingsData settingsData) {
        if (PatchProxy.proxy(new Object[]{settingsData}, this, changeQuickRedirect, false, 4291).isSupported) {
            return;
        }
        MetaInfo instance = MetaInfo.getInstance(GlobalConfig.getContext());
        SettingsData settingsData2 = settingsData;
        // With null input there are three cases. If the stored version differs from VERSION, local
        // data is loaded and VERSION is recorded; when isUseOneSpForAppSettingsStatic is true, it
        // is recorded only if data was found, so an empty load is retried. Otherwise, if
        // needUpdate is true, local data is loaded. Otherwise, in one-sp mode, local data is
        // loaded once and the migration is marked done.
        if (settingsData == null) {
            if (1950895752 != instance.getSettingsVersion("lsm_setting_com.bytedance.lifeservice.crm.location.setting.LocationSetting")) {
                settingsData2 = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                try {
                    if (ExposedManager.isUseOneSpForAppSettingsStatic()) {
                        if (settingsData2 != null) {
                            instance.setSettingsVersion("lsm_setting_com.bytedance.lifeservice.crm.location.setting.LocationSetting", 1950895752);
                        }
                    } else {
                        instance.setSettingsVersion("lsm_setting_com.bytedance.lifeservice.crm.location.setting.LocationSetting", 1950895752);
                    }
                } catch (Throwable th) {
                    if (settingsData2 != null) {
                        instance.setSettingsVersion("lsm_setting_com.bytedance.lifeservice.crm.location.setting.LocationSetting", 1950895752);
                    }
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(th, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            } else if (instance.needUpdate("lsm_setting_com.bytedance.lifeservice.crm.location.setting.LocationSetting", "")) {
                settingsData2 = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
            } else {
                try {
                    if (settingsData2 == null && ExposedManager.isUseOneSpForAppSettingsStatic()
                            && !instance.isOneSpMigrateDone("lsm_setting_com.bytedance.lifeservice.crm.location.setting.LocationSetting")) {
                        settingsData2 = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                        instance.setOneSpMigrateDone("lsm_setting_com.bytedance.lifeservice.crm.location.setting.LocationSetting");
                    }
                } catch (Throwable th2) {
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(th2, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            }
        }
        // With no data or no storage there is nothing to write, but the version and migration
        // records above have already been updated.
        if (settingsData2 == null || this.mStorage == null) {
            return;
        }
        JSONObject appSettings = settingsData2.getAppSettings();
        // The raw string is stored rather than the parsed config. Removing the cache entry after
        // the write makes the next getter parse the new text. When the key is absent, both the
        // stored value and the cache stay as they were.
        if (appSettings != null && appSettings.has("sdk_key_BDUGLocationKit")) {
            this.mStorage.putString("sdk_key_BDUGLocationKit", appSettings.optString("sdk_key_BDUGLocationKit"));
            this.mCachedSettings.remove("sdk_key_BDUGLocationKit");
        }
        // apply and the token update run even when the key was absent, so the token can advance
        // without the value changing.
        this.mStorage.apply();
        instance.setStorageKeyUpdateToken("lsm_setting_com.bytedance.lifeservice.crm.location.setting.LocationSetting", settingsData2.getToken());
    }
}
