/*
 * Implements ComplianceSettings for its single key, lsmt_compliance_config, keeping the raw JSON
 * text in a Storage and the parsed ComplianceConfig in an in-memory map. getComplianceConfig
 * serves the map entry when one exists. Otherwise it parses the stored string with Gson and falls
 * back to a default built by ComplianceConfigProvider through InstanceCache. Unexpected states are
 * reported through IEnsure. updateSettings picks the SettingsData to apply, loading local data
 * when it is given null, then writes the key's text into Storage and drops the cached entry, so
 * the next read parses the new value.
 */
package com.bytedance.lifeservice.crm.compliance;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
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
import com.google.gson.reflect.TypeToken;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ComplianceSettings$$Impl implements ComplianceSettings {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One shared Gson instance turns the stored JSON text into a ComplianceConfig.
     */
    private static final Gson GSON = new Gson();
    /**
     * Compared with the version MetaInfo recorded for this settings key; on a mismatch, an update
     * called with null loads local settings data and records this value.
     */
    private static final int VERSION = 203164501;
    private ExposedManager mExposedManager;
    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap();
    /**
     * Parsed config per key; it is filled on the first successful read and cleared by
     * updateSettings when a new value is stored, so reads and updates share it.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap();
    private IEnsure iEnsure;
    /**
     * Factory given to InstanceCache.obtain; it builds a ComplianceConfigProvider for that class
     * and returns null for any other class.
     */
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public <T> T create(Class<T> cls) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cls}, this, changeQuickRedirect, false, 2052);
            if (proxy.isSupported) {
                return (T) proxy.result;
            }
            if (cls == ComplianceConfigProvider.class) {
                return (T) new ComplianceConfigProvider();
            }
            return null;
        }
    };
    private Storage mStorage;

    /**
     * The Storage may be null; both methods check it before use.
     */
    public ComplianceSettings$$Impl(Storage storage) {
        this.mStorage = storage;
        this.mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
        this.iEnsure = IEnsureWrapper.getInstance();
    }

    @Override
    public ComplianceConfig getComplianceConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2054);
        if (proxy.isSupported) {
            return (ComplianceConfig) proxy.result;
        }
        ComplianceConfig complianceConfig = null;
        // Each call marks the key as exposed, even when the value then comes from the cache; if
        // reporting is needed, the elapsed settings time and the thread name are sent through
        // IEnsure.
        this.mExposedManager.markExposed("lsmt_compliance_config");
        if (ExposedManager.needsReporting("lsmt_compliance_config")) {
            IEnsure iEnsure = this.iEnsure;
            if (iEnsure != null) {
                iEnsure.ensureNotReachHere("get settings key = lsmt_compliance_config time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        // A cache hit returns the stored object without touching Storage.
        if (this.mCachedSettings.containsKey("lsmt_compliance_config")) {
            Object obj = this.mCachedSettings.get("lsmt_compliance_config");
            if (obj == null) {
                complianceConfig = InstanceCache.obtain(ComplianceConfigProvider.class, this.mInstanceCreator).create();
                IEnsure iEnsure2 = this.iEnsure;
                if (iEnsure2 != null) {
                    iEnsure2.ensureNotReachHere("value == null lsmt_compliance_config");
                }
            } else {
                complianceConfig = (ComplianceConfig) obj;
            }
        } else {
            Storage storage = this.mStorage;
            ComplianceConfig complianceConfig2 = null;
            // Storage path: the stored text is parsed with Gson; a parse exception yields the
            // provider default, which is then cached like a parsed value.
            if (storage != null && storage.contains("lsmt_compliance_config")) {
                String string = this.mStorage.getString("lsmt_compliance_config");
                try {
                    complianceConfig2 = (ComplianceConfig) GSON.fromJson(string, new TypeToken<ComplianceConfig>() {
                    }.getType());
                } catch (Exception e) {
                    complianceConfig2 = InstanceCache.obtain(ComplianceConfigProvider.class, this.mInstanceCreator).create();
                    IEnsure iEnsure3 = this.iEnsure;
                    if (iEnsure3 != null) {
                        iEnsure3.ensureNotReachHere(e, "gson from json error" + string);
                    }
                    e.printStackTrace();
                }
            } else {
                // With no Storage or no stored key, the provider default is used and cached.
                complianceConfig2 = InstanceCache.obtain(ComplianceConfigProvider.class, this.mInstanceCreator).create();
            }
            // Gson returns null for empty or null text; the default is then returned but not
            // cached, so the next call reads Storage again.
            if (complianceConfig2 != null) {
                this.mCachedSettings.put("lsmt_compliance_config", complianceConfig2);
                complianceConfig = complianceConfig2;
            } else {
                complianceConfig = InstanceCache.obtain(ComplianceConfigProvider.class, this.mInstanceCreator).create();
                IEnsure iEnsure4 = this.iEnsure;
                if (iEnsure4 != null) {
                    iEnsure4.ensureNotReachHere("value == null key = lsmt_compliance_config");
                }
            }
        }
        return complianceConfig;
    }

    @Override
    public void updateSettings(SettingsData settingsData) {
        if (PatchProxy.proxy(new Object[]{settingsData}, this, changeQuickRedirect, false, 2053).isSupported) {
            return;
        }
        // MetaInfo keeps, per settings key, the recorded version, the update token and the one-SP
        // migration flag used below.
        MetaInfo instance = MetaInfo.getInstance(GlobalConfig.getContext());
        // Non-null data goes straight to the write step; null picks one of three sources: a
        // version mismatch, a pending needUpdate, or a one-time one-SP migration.
        if (settingsData == null) {
            if (VERSION != instance.getSettingsVersion("compliance_settings_com.bytedance.lifeservice.crm.compliance.ComplianceSettings")) {
                settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                try {
                    // Outside one-SP mode the version is recorded even when no local data was
                    // found; in one-SP mode it is recorded only once data was loaded.
                    if (!ExposedManager.isUseOneSpForAppSettingsStatic()) {
                        instance.setSettingsVersion("compliance_settings_com.bytedance.lifeservice.crm.compliance.ComplianceSettings", VERSION);
                    } else if (settingsData != null) {
                        instance.setSettingsVersion("compliance_settings_com.bytedance.lifeservice.crm.compliance.ComplianceSettings", VERSION);
                    }
                } catch (Throwable th) {
                    // If the one-SP check throws, the version is still recorded when data was
                    // loaded, and the error is reported.
                    if (settingsData != null) {
                        instance.setSettingsVersion("compliance_settings_com.bytedance.lifeservice.crm.compliance.ComplianceSettings", VERSION);
                    }
                    IEnsure iEnsure = this.iEnsure;
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(th, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            } else if (instance.needUpdate("compliance_settings_com.bytedance.lifeservice.crm.compliance.ComplianceSettings", "")) {
                settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
            } else {
                try {
                    // Loads local data once for the migration and marks it done, so later null
                    // updates take none of the three paths.
                    if (settingsData == null && ExposedManager.isUseOneSpForAppSettingsStatic() && !instance.isOneSpMigrateDone("compliance_settings_com.bytedance.lifeservice.crm.compliance.ComplianceSettings")) {
                        settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                        instance.setOneSpMigrateDone("compliance_settings_com.bytedance.lifeservice.crm.compliance.ComplianceSettings");
                    }
                } catch (Throwable th) {
                    IEnsure iEnsure = this.iEnsure;
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(th, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            }
        }
        // Stores the raw JSON text rather than the parsed object, then removes the cached entry;
        // apply and the token update run even when appSettings lacks the key.
        if (settingsData != null && this.mStorage != null) {
            JSONObject appSettings = settingsData.getAppSettings();
            if (appSettings != null && appSettings.has("lsmt_compliance_config")) {
                this.mStorage.putString("lsmt_compliance_config", appSettings.optString("lsmt_compliance_config"));
                this.mCachedSettings.remove("lsmt_compliance_config");
            }
            this.mStorage.apply();
            instance.setStorageKeyUpdateToken("compliance_settings_com.bytedance.lifeservice.crm.compliance.ComplianceSettings", settingsData.getToken());
        } else if (settingsData != null) {
            Storage storage = this.mStorage;
        }
    }
}
