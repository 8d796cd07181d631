/*
 * Implements LsQRCodeSetting on top of the settings library's Storage. getQRCodeScanConfig reads
 * the ls_qrcode_version key and falls back to v2, and updateSettings copies that key from incoming
 * or locally cached SettingsData into storage. Both methods first offer the call to the static
 * changeQuickRedirect hook through PatchProxy and skip their own body when it reports isSupported.
 * MetaInfo keeps a settings version and an update token for this class's storage key. In
 * updateSettings, these decide whether the local cache is reloaded when no data is passed in.
 */
package com.bytedance.lifeservice.crm.qrcode_api.api;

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

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class LsQRCodeSetting$$Impl implements LsQRCodeSetting {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final Gson GSON = new Gson();
    /**
     * Compared with the version MetaInfo has stored for this storage key; a mismatch makes
     * updateSettings reload the local cache.
     */
    private static final int VERSION = -1276323105;
    /**
     * Backing store passed to the constructor. If it is null, reads return the default and updates
     * write nothing.
     */
    private Storage mStorage;
    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    private ExposedManager mExposedManager;
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {

        @Override // com.bytedance.news.common.settings.internal.InstanceCreator
        public <T> T create(Class<T> cls) {
            return null;
        }
    };
    private IEnsure iEnsure;

    /**
     * Keeps the given Storage and looks up the ExposedManager for the global context and the
     * IEnsure reporter. The reporter may be null and is checked before each use.
     */
    public LsQRCodeSetting$$Impl(Storage storage) {
        this.mStorage = storage;
        this.mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
        this.iEnsure = IEnsureWrapper.getInstance();
    }

    @Override // com.bytedance.lifeservice.crm.qrcode_api.api.LsQRCodeSetting
    public String getQRCodeScanConfig() {
        // A supported proxy result replaces the whole lookup, including the exposure marking
        // below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7075);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Default returned when storage is null or lacks the key.
        String str = "v2";
        // Marks the key as read before storage is touched. If ExposedManager says the read needs
        // reporting, IEnsure records the key, the settings usage time and the current thread name.
        this.mExposedManager.markExposed("ls_qrcode_version");
        if (ExposedManager.needsReporting("ls_qrcode_version")) {
            IEnsure iEnsure2 = this.iEnsure;
            if (iEnsure2 != null) {
                iEnsure2.ensureNotReachHere("get settings key = ls_qrcode_version time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        Storage storage = this.mStorage;
        // Storage is read only when it exists and holds the key. For example, storage holding
        // ls_qrcode_version=v3 yields v3, while storage without that key yields v2.
        if (!(storage == null || !storage.contains("ls_qrcode_version"))) {
            str = this.mStorage.getString("ls_qrcode_version");
        }
        return str;
    }

    @Override // com.bytedance.news.common.settings.api.ISettings
    public void updateSettings(SettingsData settingsData) {
        boolean z = false;
        // The body runs only when the proxy does not handle the call.
        if (!PatchProxy.proxy(new Object[]{settingsData}, this, changeQuickRedirect, false, 7076).isSupported) {
            MetaInfo instance = MetaInfo.getInstance(GlobalConfig.getContext());
            if (settingsData == null) {
                // First branch: the stored version differs from VERSION, so cached data is
                // reloaded whatever needUpdate would say.
                if (VERSION != instance.getSettingsVersion("lsm_settings_com.bytedance.lifeservice.crm.qrcode_api.api.LsQRCodeSetting")) {
                    settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                    try {
                        // When isUseOneSpForAppSettingsStatic is true, VERSION is recorded only if
                        // cached data was found, so an empty cache is tried again on the next
                        // call. When it is false, VERSION is recorded either way.
                        if (ExposedManager.isUseOneSpForAppSettingsStatic()) {
                            if (settingsData != null) {
                                z = true;
                            }
                            if (z) {
                                instance.setSettingsVersion("lsm_settings_com.bytedance.lifeservice.crm.qrcode_api.api.LsQRCodeSetting", VERSION);
                            }
                        } else {
                            instance.setSettingsVersion("lsm_settings_com.bytedance.lifeservice.crm.qrcode_api.api.LsQRCodeSetting", VERSION);
                        }
                    } catch (Throwable th) {
                        // If that check throws, the same found-data rule applies, and the error is
                        // sent to IEnsure when a reporter is present.
                        if (settingsData != null) {
                            z = true;
                        }
                        if (z) {
                            instance.setSettingsVersion("lsm_settings_com.bytedance.lifeservice.crm.qrcode_api.api.LsQRCodeSetting", VERSION);
                        }
                        IEnsure iEnsure2 = this.iEnsure;
                        if (iEnsure2 != null) {
                            iEnsure2.ensureNotReachHere(th, "isUseOneSpForAppSettingsStatic error");
                        }
                    }
                } else if (instance.needUpdate("lsm_settings_com.bytedance.lifeservice.crm.qrcode_api.api.LsQRCodeSetting", "")) {
                    // Second branch: the versions match but MetaInfo says the key needs an update,
                    // so cached data is reloaded.
                    settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                } else {
                    try {
                        // Third branch: the versions match and no update is due. Cached data is
                        // loaded once for the one-Sp migration, which is then flagged done so
                        // later calls skip this load.
                        if (settingsData == null && ExposedManager.isUseOneSpForAppSettingsStatic() && !instance.isOneSpMigrateDone("lsm_settings_com.bytedance.lifeservice.crm.qrcode_api.api.LsQRCodeSetting")) {
                            settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                            instance.setOneSpMigrateDone("lsm_settings_com.bytedance.lifeservice.crm.qrcode_api.api.LsQRCodeSetting");
                        }
                    } catch (Throwable th2) {
                        IEnsure iEnsure3 = this.iEnsure;
                        if (iEnsure3 != null) {
                            iEnsure3.ensureNotReachHere(th2, "isUseOneSpForAppSettingsStatic error");
                        }
                    }
                }
            }
            // Writing needs both data and storage. The key is copied only when the app settings
            // JSON contains it, so a payload without it leaves the stored value, and therefore
            // getQRCodeScanConfig's result, unchanged.
            if (settingsData != null && this.mStorage != null) {
                JSONObject appSettings = settingsData.getAppSettings();
                if (appSettings != null && appSettings.has("ls_qrcode_version")) {
                    this.mStorage.putString("ls_qrcode_version", appSettings.optString("ls_qrcode_version"));
                }
                // apply commits the write before MetaInfo records the data's token for this
                // storage key, so the token describes data already in storage.
                this.mStorage.apply();
                instance.setStorageKeyUpdateToken("lsm_settings_com.bytedance.lifeservice.crm.qrcode_api.api.LsQRCodeSetting", settingsData.getToken());
                return;
            } else if (settingsData != null) {
                Storage storage = this.mStorage;
            }
        }
    }
}
