/*
 * Implements AccountSetting on top of a settings Storage, which it fills from SettingsData, and
 * reads the single key lscrm_email_suffix_config back as a list of strings. When given no data,
 * updateSettings decides whether to load locally cached data by comparing a recorded version with
 * VERSION, checking needUpdate, or running a one-time migration check. It then copies the key into
 * storage and records the data's token. getLoginEmailList marks the key exposed, serves a parsed
 * list from mCachedSettings when present, and otherwise parses the stored JSON with Gson. Each
 * write in updateSettings drops the cached entry, so the next read parses the new value.
 */
package com.bytedance.lifeservice.crm.account_impl;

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

public class AccountSetting$$Impl implements AccountSetting {
    /**
     * One shared Gson instance serves every parse in getLoginEmailList.
     */
    private static final Gson GSON = new Gson();
    /**
     * Compared with the version MetaInfo records for this class's storage key; updateSettings
     * repeats the same value as a literal.
     */
    private static final int VERSION = -1390373051;
    public static ChangeQuickRedirect changeQuickRedirect;
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {

        @Override // com.bytedance.news.common.settings.internal.InstanceCreator
        public <T> T create(Class<T> cls) {
            return null;
        }
    };
    /**
     * Holds parsed values keyed by settings key; ConcurrentHashMap rejects null values, so only
     * non-null lists can be stored here.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    private ExposedManager mExposedManager;
    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    private Storage mStorage;
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    private IEnsure iEnsure;

    public AccountSetting$$Impl(Storage storage) {
        this.mStorage = storage;
        this.mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
        this.iEnsure = IEnsureWrapper.getInstance();
    }

    @Override
    public void updateSettings(SettingsData settingsData) {
        // The whole update is skipped when PatchProxy handles the call.
        if (!PatchProxy.proxy(new Object[]{settingsData}, this, changeQuickRedirect, false, 104).isSupported) {
            MetaInfo instance = MetaInfo.getInstance(GlobalConfig.getContext());
            if (settingsData == null) {
                // A recorded version different from VERSION triggers a load from the local cache,
                // after which the version is recorded so later calls take the other branches.
                if (-1390373051 != instance.getSettingsVersion("lsm_settings_com.bytedance.lifeservice.crm.account_impl.AccountSetting")) {
                    settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                    try {
                        // With the one-SP flag on, the version is recorded only if local data was
                        // found, so a missing cache is tried again on the next call; with the flag
                        // off it is recorded regardless.
                        if (ExposedManager.isUseOneSpForAppSettingsStatic()) {
                            if (settingsData != null) {
                                instance.setSettingsVersion("lsm_settings_com.bytedance.lifeservice.crm.account_impl.AccountSetting", -1390373051);
                            }
                        } else {
                            instance.setSettingsVersion("lsm_settings_com.bytedance.lifeservice.crm.account_impl.AccountSetting", -1390373051);
                        }
                    } catch (Throwable th) {
                        // If the flag check throws, the version is still recorded when data was
                        // loaded, and the error is reported through iEnsure when one is available.
                        if (settingsData != null) {
                            instance.setSettingsVersion("lsm_settings_com.bytedance.lifeservice.crm.account_impl.AccountSetting", -1390373051);
                        }
                        IEnsure iEnsure2 = this.iEnsure;
                        if (iEnsure2 != null) {
                            iEnsure2.ensureNotReachHere(th, "isUseOneSpForAppSettingsStatic error");
                        }
                    }
                } else if (instance.needUpdate("lsm_settings_com.bytedance.lifeservice.crm.account_impl.AccountSetting", "")) {
                    settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                } else {
                    try {
                        if (settingsData == null && ExposedManager.isUseOneSpForAppSettingsStatic()) {
                            // Otherwise, under the one-SP flag, local data is loaded at most once
                            // per key and the migration is marked done, so later calls with null
                            // data load nothing here.
                            if (!instance.isOneSpMigrateDone("lsm_settings_com.bytedance.lifeservice.crm.account_impl.AccountSetting")) {
                                settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                                instance.setOneSpMigrateDone("lsm_settings_com.bytedance.lifeservice.crm.account_impl.AccountSetting");
                            }
                        }
                    } catch (Throwable th2) {
                        IEnsure iEnsure3 = this.iEnsure;
                        if (iEnsure3 != null) {
                            iEnsure3.ensureNotReachHere(th2, "isUseOneSpForAppSettingsStatic error");
                        }
                    }
                }
            }
            // Nothing is written when there is still no data or no storage.
            if (settingsData == null || this.mStorage == null) {
                Storage storage = this.mStorage;
                if (settingsData != null) {
                }
            } else {
                JSONObject appSettings = settingsData.getAppSettings();
                // Only a key that is present is copied; if it is absent, the previously stored
                // value stays as it was.
                if (appSettings != null && appSettings.has("lscrm_email_suffix_config")) {
                    this.mStorage.putString("lscrm_email_suffix_config", appSettings.optString("lscrm_email_suffix_config"));
                    // Dropping the cached list forces the next getLoginEmailList call to parse the
                    // newly stored string.
                    this.mCachedSettings.remove("lscrm_email_suffix_config");
                }
                // Storage.apply runs even when no key was written, and the data's token is then
                // recorded for this storage key.
                this.mStorage.apply();
                instance.setStorageKeyUpdateToken("lsm_settings_com.bytedance.lifeservice.crm.account_impl.AccountSetting", settingsData.getToken());
            }
        }
    }

    @Override // com.bytedance.lifeservice.crm.account_impl.AccountSetting
    public List<String> getLoginEmailList() {
        List<String> list;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Every read, cache hits included, marks the key exposed and may report the settings using
        // time and thread name through iEnsure.
        this.mExposedManager.markExposed("lscrm_email_suffix_config");
        if (ExposedManager.needsReporting("lscrm_email_suffix_config") && this.iEnsure != null) {
            this.iEnsure.ensureNotReachHere("get settings key = lscrm_email_suffix_config time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
        }
        if (this.mCachedSettings.containsKey("lscrm_email_suffix_config")) {
            // A cache hit returns the same list object that an earlier call parsed.
            return (List) this.mCachedSettings.get("lscrm_email_suffix_config");
        }
        Storage storage = this.mStorage;
        if (storage != null && storage.contains("lscrm_email_suffix_config")) {
            String string = this.mStorage.getString("lscrm_email_suffix_config");
            try {
                // Example: the stored string ["x","y"] parses to a two-element list; malformed
                // text throws, has its stack trace printed, and yields null.
                list = (List) GSON.fromJson(string, new TypeToken<List<String>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
                list = null;
            }
        } else {
            list = null;
        }
        // Null results are not cached, so a missing or unparsable value is looked up and parsed
        // again on every call.
        if (list != null) {
            this.mCachedSettings.put("lscrm_email_suffix_config", list);
        }
        return list;
    }
}
