/*
 * Serves each LsmSetting value from a Storage of strings, parsing a key's string on first read and
 * keeping the result in mCachedSettings so later reads return that same object. Every getter first
 * lets PatchProxy substitute a result, then marks its key exposed and may report the access
 * through iEnsure. One shared Gson parses model types and Booleans, while converters built by
 * mInstanceCreator and obtained through InstanceCache parse lists and maps. updateSettings is the
 * only writer: for each key present in the incoming app settings it stores the new string and
 * evicts the cached object, then applies storage once and records the data's token.
 */
package com.bytedance.lifeservice.crm.app_base.base.setting;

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

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Getters return null when their key is missing or fails to parse, except baseUrlConf, which falls
 * back to a default BaseUrlConfig, and accountSDKConfig, which returns an empty string. A null
 * result is never cached, so the next call goes back to storage. Each getter uses one fixed key
 * string, and updateSettings must write that exact string for a new value to reach the getter.
 */
public class LsmSetting$$Impl implements LsmSetting {

    /**
     * When updateSettings receives null data, it compares this constant with the version MetaInfo
     * holds for this settings class. A mismatch makes it load local settings data and store this
     * value as the new version.
     */
    private static final int VERSION = (-1185202215 + (-407226564));
    /**
     * Public and never assigned in this class. Each method hands it to PatchProxy.proxy, and the
     * isSupported flag of the result decides whether the method body runs at all.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every getter that parses its stored string with Gson rather than with a converter
     * from InstanceCache.
     */
    private static final Gson GSON = new Gson();
    /**
     * Holds the raw setting strings under the same key names the getters use. It may be null. Then
     * every getter behaves as if its key were missing, and updateSettings returns before writing
     * anything or recording a token.
     */
    private  Storage mStorage;
    /**
     * Told about every getter call through markExposed, before any cache lookup, so cached reads
     * are recorded as well.
     */
    private  ExposedManager mExposedManager;
    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    /**
     * Parsed values by key. ConcurrentHashMap accepts no null values, so only non-null parse
     * results are stored. updateSettings removes a key whenever it writes a new string for it,
     * which forces the next getter call to reparse.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    /**
     * Builds the converter and default-model objects that InstanceCache.obtain hands out to the
     * getters. Only the classes tested below are created; any other class yields null.
     */
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SuppressWarnings("unchecked")
        @Override
        public <T> T create(Class<T> cls) {
            // A patch may supply the instance; otherwise the class checks below decide what to
            // build.
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{cls}, this, changeQuickRedirect, false, 724);
            if (patchProxyResult.isSupported) {
                return (T) patchProxyResult.result;
            }
            T t = null;
            // Classes are matched by identity with ==, so a subclass of a listed class falls
            // through to null.
            if(cls == com.bytedance.lifeservice.crm.app_base.base.setting.model.BaseUrlConfig.class) {
                t = (T) new com.bytedance.lifeservice.crm.app_base.base.setting.model.BaseUrlConfig();
            } else if(cls == com.bytedance.lifeservice.crm.app_base.base.setting.converter.WebOfflineConfigConverter.class) {
                t = (T) new com.bytedance.lifeservice.crm.app_base.base.setting.converter.WebOfflineConfigConverter();
            } else if(cls == com.bytedance.lifeservice.crm.app_base.base.setting.converter.GodzillaConfigConverter.class) {
                t = (T) new com.bytedance.lifeservice.crm.app_base.base.setting.converter.GodzillaConfigConverter();
            } else if(cls == com.bytedance.lifeservice.crm.app_base.base.setting.converter.JsonMapParser.class) {
                t = (T) new com.bytedance.lifeservice.crm.app_base.base.setting.converter.JsonMapParser();
            } else if(cls == com.bytedance.lifeservice.crm.app_base.base.setting.converter.JsonMapParser.class) {
                t = (T) new com.bytedance.lifeservice.crm.app_base.base.setting.converter.JsonMapParser();
            } else if(cls == com.bytedance.lifeservice.crm.app_base.base.setting.converter.JsonMapParser.class) {
                t = (T) new com.bytedance.lifeservice.crm.app_base.base.setting.converter.JsonMapParser();
            } else if(cls == com.bytedance.lifeservice.crm.app_base.base.setting.converter.JsonMapParser.class) {
                t = (T) new com.bytedance.lifeservice.crm.app_base.base.setting.converter.JsonMapParser();
            } else if(cls == com.bytedance.lifeservice.crm.app_base.base.setting.converter.JsonMapParser.class) {
                t = (T) new com.bytedance.lifeservice.crm.app_base.base.setting.converter.JsonMapParser();
            } else if(cls == com.bytedance.lifeservice.crm.app_base.base.setting.converter.WebOfflineConfigConverter.class) {
                t = (T) new com.bytedance.lifeservice.crm.app_base.base.setting.converter.WebOfflineConfigConverter();
            } else if(cls == com.bytedance.lifeservice.crm.app_base.base.setting.converter.JsonMapParser.class) {
                t = (T) new com.bytedance.lifeservice.crm.app_base.base.setting.converter.JsonMapParser();
            } else if(cls == com.bytedance.lifeservice.crm.app_base.base.setting.converter.JsonMapParser.class) {
                t = (T) new com.bytedance.lifeservice.crm.app_base.base.setting.converter.JsonMapParser();
            } 
            // Null for any class not matched above, which InstanceCache.obtain then receives as
            // the created object.
            return t;
        }
    };
    /**
     * Reports exposure reads, parse failures and null values. Every use checks it for null first
     * and simply skips the report when it is absent.
     */
    private IEnsure iEnsure;

    /**
     * Keeps the storage as given, possibly null. The exposure manager is looked up with
     * GlobalConfig's context, and the reporter comes from IEnsureWrapper.getInstance.
     */
    public LsmSetting$$Impl(Storage storage) {
        mStorage = storage;
        mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
        iEnsure = IEnsureWrapper.getInstance();
    }


    /**
     * Avoids returning null from its own paths. A missing key, a parse exception, a null parse
     * result or a cache entry that vanished between containsKey and get each produce a default
     * from newInstance on the BaseUrlConfig that InstanceCache.obtain returns.
     */
    @Override
    public com.bytedance.lifeservice.crm.app_base.base.setting.model.BaseUrlConfig baseUrlConf() {
        // When a patch supports this call, its result is returned at once, so the exposure mark,
        // cache and storage below are all skipped.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 725);
        if (patchProxyResult.isSupported) {
            return (com.bytedance.lifeservice.crm.app_base.base.setting.model.BaseUrlConfig) patchProxyResult.result;
        }
        final String sKey = "lsmt_base_url_conf";
        // Marked on every call, whether or not the value is already cached.
        mExposedManager.markExposed(sKey);
        // When ExposedManager flags this key, the read is reported with the key,
        // getSettingsUsingTime and the calling thread's name; the read carries on either way.
        if(ExposedManager.needsReporting(sKey)) {
            com.bytedance.services.apm.api.IEnsure ensureService = this.iEnsure;
            if(ensureService != null) {
                ensureService.ensureNotReachHere("get settings key = " + sKey + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        // A cache hit returns the stored object itself, so every caller shares one BaseUrlConfig
        // until updateSettings evicts the key.
        if (mCachedSettings.containsKey(sKey)) {
            com.bytedance.lifeservice.crm.app_base.base.setting.model.BaseUrlConfig value = (com.bytedance.lifeservice.crm.app_base.base.setting.model.BaseUrlConfig) mCachedSettings.get(sKey);
            // ConcurrentHashMap holds no nulls, so a null here means the entry was removed after
            // containsKey, for example by updateSettings. That case returns a default and reports
            // it without caching it.
            if (value != null) {
                return value;
            }
            value = (com.bytedance.lifeservice.crm.app_base.base.setting.model.BaseUrlConfig)InstanceCache.obtain(com.bytedance.lifeservice.crm.app_base.base.setting.model.BaseUrlConfig.class, mInstanceCreator).newInstance();
            com.bytedance.services.apm.api.IEnsure ensureService = this.iEnsure;
            if(ensureService != null) {
                ensureService.ensureNotReachHere("value == null " + sKey);
            }
            return value;
        }

        com.bytedance.lifeservice.crm.app_base.base.setting.model.BaseUrlConfig value = null;
        if(mStorage != null && mStorage.contains(sKey)) {
            String realValue = mStorage.getString(sKey);
            // Gson returns null for an empty string. So a stored "" leaves value null, skips the
            // catch and ends in the report-and-default path at the bottom.
            try {
                value = GSON.fromJson(realValue, new TypeToken<com.bytedance.lifeservice.crm.app_base.base.setting.model.BaseUrlConfig>() {}.getType());
            } catch (Exception e) {
                value = (com.bytedance.lifeservice.crm.app_base.base.setting.model.BaseUrlConfig)InstanceCache.obtain(com.bytedance.lifeservice.crm.app_base.base.setting.model.BaseUrlConfig.class, mInstanceCreator).newInstance();
                com.bytedance.services.apm.api.IEnsure ensureService = this.iEnsure;
                if(ensureService != null) {
                    // The report includes the raw stored string, which helps to see what failed to
                    // parse.
                    ensureService.ensureNotReachHere(e, "gson from json error" + realValue);
                }
                e.printStackTrace();
            }
        } else {
            // With no storage or no stored key, the default is cached as well, so later calls
            // return it until an update arrives.
            value = (com.bytedance.lifeservice.crm.app_base.base.setting.model.BaseUrlConfig)InstanceCache.obtain(com.bytedance.lifeservice.crm.app_base.base.setting.model.BaseUrlConfig.class, mInstanceCreator).newInstance();
        }

        // A parsed or default value is cached and returned; only a null falls through to the final
        // path.
        if (value != null) {
            mCachedSettings.put(sKey, value);
            return value;
        }

        // Reached when parsing gave null, for example a stored "" or "null". The default is
        // returned uncached, so each later call reparses and reports again.
        value = (com.bytedance.lifeservice.crm.app_base.base.setting.model.BaseUrlConfig)InstanceCache.obtain(com.bytedance.lifeservice.crm.app_base.base.setting.model.BaseUrlConfig.class, mInstanceCreator).newInstance();
        com.bytedance.services.apm.api.IEnsure ensureService = this.iEnsure;
        if(ensureService != null) {
            ensureService.ensureNotReachHere("value == null key = " + sKey);
        }
        return value;
    }


    /**
     * Parses the stored string into a list of ChannelConfig with WebOfflineConfigConverter, the
     * same converter forestOfflineConfig uses for its own key.
     */
    @Override
    public List<com.bytedance.lifeservice.crm.app_base.base.setting.model.ChannelConfig> webOfflineConfig() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 737);
        if (patchProxyResult.isSupported) {
            return (List<com.bytedance.lifeservice.crm.app_base.base.setting.model.ChannelConfig>) patchProxyResult.result;
        }
        final String sKey = "web_offline_config";
        // As in every getter, exposure is marked before the cache is consulted.
        mExposedManager.markExposed(sKey);
        if(ExposedManager.needsReporting(sKey)) {
            com.bytedance.services.apm.api.IEnsure ensureService = this.iEnsure;
            if(ensureService != null) {
                ensureService.ensureNotReachHere("get settings key = " + sKey + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        // A hit returns the cached list itself, so any change a caller makes to it is seen by
        // later callers.
        if (mCachedSettings.containsKey(sKey)) {
            List<com.bytedance.lifeservice.crm.app_base.base.setting.model.ChannelConfig> value = (List<com.bytedance.lifeservice.crm.app_base.base.setting.model.ChannelConfig>) mCachedSettings.get(sKey);
            return value;
        }

        List<com.bytedance.lifeservice.crm.app_base.base.setting.model.ChannelConfig> value = null;
        // There is no try/catch here, so anything the converter throws reaches the caller and
        // nothing is cached.
        if(mStorage != null && mStorage.contains(sKey)) {
            String realValue = mStorage.getString(sKey);
            value = InstanceCache.obtain(com.bytedance.lifeservice.crm.app_base.base.setting.converter.WebOfflineConfigConverter.class, mInstanceCreator).parseConfigList(realValue);
        }

        // A null list from the converter is not cached, so the next call parses the stored string
        // again.
        if (value != null) {
            mCachedSettings.put(sKey, value);
        }
        return value;
    }


    /**
     * The only getter that bypasses mCachedSettings. It returns the stored string on every call,
     * or an empty string when the key or storage is missing, so updateSettings has no cache entry
     * to evict for it.
     */
    @Override
    public String accountSDKConfig() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 735);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        final String sKey = "sdk_key_accountSDK";
        mExposedManager.markExposed(sKey);
        if(ExposedManager.needsReporting(sKey)) {
            com.bytedance.services.apm.api.IEnsure ensureService = this.iEnsure;
            if(ensureService != null) {
                ensureService.ensureNotReachHere("get settings key = " + sKey + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
            }
        }

        String value = null;
        if(mStorage != null && mStorage.contains(sKey)) {
            // Returned as stored, with no parsing, trimming or caching.
            value = mStorage.getString(sKey);
            return value;
        }
        // Gives "" rather than null, so callers cannot tell an absent key from a stored empty
        // string.
        value = "";
        return value;
    }


    /**
     * Declares JSONException. The GodzillaConfigConverter parse below is not wrapped, so any
     * exception from it propagates to the caller and leaves the cache untouched.
     */
    @Override
    public List<com.bytedance.lifeservice.crm.app_base.base.setting.model.GodzillaConfig> godzillaConfig() throws JSONException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 741);
        if (patchProxyResult.isSupported) {
            return (List<com.bytedance.lifeservice.crm.app_base.base.setting.model.GodzillaConfig>) patchProxyResult.result;
        }
        final String sKey = "godzilla_crash_config";
        mExposedManager.markExposed(sKey);
        if(ExposedManager.needsReporting(sKey)) {
            com.bytedance.services.apm.api.IEnsure ensureService = this.iEnsure;
            if(ensureService != null) {
                ensureService.ensureNotReachHere("get settings key = " + sKey + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        // A cached list is returned without touching storage, so a stored string changed by
        // anything other than updateSettings is not seen here.
        if (mCachedSettings.containsKey(sKey)) {
            List<com.bytedance.lifeservice.crm.app_base.base.setting.model.GodzillaConfig> value = (List<com.bytedance.lifeservice.crm.app_base.base.setting.model.GodzillaConfig>) mCachedSettings.get(sKey);
            return value;
        }

        List<com.bytedance.lifeservice.crm.app_base.base.setting.model.GodzillaConfig> value = null;
        if(mStorage != null && mStorage.contains(sKey)) {
            String realValue = mStorage.getString(sKey);
            // The converter comes from InstanceCache, built on demand through mInstanceCreator's
            // GodzillaConfigConverter branch.
            value = InstanceCache.obtain(com.bytedance.lifeservice.crm.app_base.base.setting.converter.GodzillaConfigConverter.class, mInstanceCreator).parseConfigList(realValue);
        }

        if (value != null) {
            mCachedSettings.put(sKey, value);
        }
        return value;
    }


    /**
     * Parses the stored string into BoeBypassConfig with Gson. A parse exception is printed and
     * swallowed, leaving null, which is returned uncached. A malformed stored string is therefore
     * reparsed, and fails again, on every call.
     */
    @Override
    public com.bytedance.lifeservice.crm.model.BoeBypassConfig boeByPassConfig() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 739);
        if (patchProxyResult.isSupported) {
            return (com.bytedance.lifeservice.crm.model.BoeBypassConfig) patchProxyResult.result;
        }
        final String sKey = "bypass_boe_list";
        mExposedManager.markExposed(sKey);
        if(ExposedManager.needsReporting(sKey)) {
            com.bytedance.services.apm.api.IEnsure ensureService = this.iEnsure;
            if(ensureService != null) {
                ensureService.ensureNotReachHere("get settings key = " + sKey + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        if (mCachedSettings.containsKey(sKey)) {
            com.bytedance.lifeservice.crm.model.BoeBypassConfig value = (com.bytedance.lifeservice.crm.model.BoeBypassConfig) mCachedSettings.get(sKey);
            return value;
        }

        com.bytedance.lifeservice.crm.model.BoeBypassConfig value = null;
        if(mStorage != null && mStorage.contains(sKey)) {
            String realValue = mStorage.getString(sKey);
            try {
                value = GSON.fromJson(realValue, new TypeToken<com.bytedance.lifeservice.crm.model.BoeBypassConfig>() {}.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only a non-null result is cached; see the null rule on mCachedSettings.
        if (value != null) {
            mCachedSettings.put(sKey, value);
        }
        return value;
    }


    /**
     * Reads key special_domain_config into a SharedLoginTokenConfig. The result is null when the
     * key is absent, empty or malformed.
     */
    @Override
    public com.bytedance.lifeservice.crm.netrequest.service.config.SharedLoginTokenConfig specialDomainConfig() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 731);
        if (patchProxyResult.isSupported) {
            return (com.bytedance.lifeservice.crm.netrequest.service.config.SharedLoginTokenConfig) patchProxyResult.result;
        }
        final String sKey = "special_domain_config";
        mExposedManager.markExposed(sKey);
        if(ExposedManager.needsReporting(sKey)) {
            com.bytedance.services.apm.api.IEnsure ensureService = this.iEnsure;
            if(ensureService != null) {
                ensureService.ensureNotReachHere("get settings key = " + sKey + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        if (mCachedSettings.containsKey(sKey)) {
            com.bytedance.lifeservice.crm.netrequest.service.config.SharedLoginTokenConfig value = (com.bytedance.lifeservice.crm.netrequest.service.config.SharedLoginTokenConfig) mCachedSettings.get(sKey);
            return value;
        }

        com.bytedance.lifeservice.crm.netrequest.service.config.SharedLoginTokenConfig value = null;
        if(mStorage != null && mStorage.contains(sKey)) {
            String realValue = mStorage.getString(sKey);
            // Empty or "null" stored text gives null from Gson without an exception, so the catch
            // only sees malformed JSON or type mismatches.
            try {
                value = GSON.fromJson(realValue, new TypeToken<com.bytedance.lifeservice.crm.netrequest.service.config.SharedLoginTokenConfig>() {}.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (value != null) {
            mCachedSettings.put(sKey, value);
        }
        return value;
    }


    /**
     * Builds a map with JsonMapParser.parseToMap from key ls_jsb_to_xbridge_conifg, spelled
     * exactly as updateSettings writes it. Six other getters obtain the parser the same way for
     * their own keys.
     */
    @Override
    public Map<String, Object> getXBridgeRefactorConfig() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 743);
        if (patchProxyResult.isSupported) {
            return (Map<String, Object>) patchProxyResult.result;
        }
        final String sKey = "ls_jsb_to_xbridge_conifg";
        mExposedManager.markExposed(sKey);
        if(ExposedManager.needsReporting(sKey)) {
            com.bytedance.services.apm.api.IEnsure ensureService = this.iEnsure;
            if(ensureService != null) {
                ensureService.ensureNotReachHere("get settings key = " + sKey + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        // The cached map is the object returned to every caller until updateSettings evicts this
        // key.
        if (mCachedSettings.containsKey(sKey)) {
            Map<String, Object> value = (Map<String, Object>) mCachedSettings.get(sKey);
            return value;
        }

        Map<String, Object> value = null;
        if(mStorage != null && mStorage.contains(sKey)) {
            String realValue = mStorage.getString(sKey);
            // Exceptions from parseToMap are not caught here and propagate to the caller.
            value = InstanceCache.obtain(com.bytedance.lifeservice.crm.app_base.base.setting.converter.JsonMapParser.class, mInstanceCreator).parseToMap(realValue);
        }

        if (value != null) {
            mCachedSettings.put(sKey, value);
        }
        return value;
    }


    /**
     * Same map parsing as getXBridgeRefactorConfig, applied to key ls_jsb_domain_list_config. The
     * result is null when storage lacks the key or the parser returns null.
     */
    @Override
    public Map<String, Object> getJsbDomainListConfig() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 742);
        if (patchProxyResult.isSupported) {
            return (Map<String, Object>) patchProxyResult.result;
        }
        final String sKey = "ls_jsb_domain_list_config";
        mExposedManager.markExposed(sKey);
        if(ExposedManager.needsReporting(sKey)) {
            com.bytedance.services.apm.api.IEnsure ensureService = this.iEnsure;
            if(ensureService != null) {
                ensureService.ensureNotReachHere("get settings key = " + sKey + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        if (mCachedSettings.containsKey(sKey)) {
            Map<String, Object> value = (Map<String, Object>) mCachedSettings.get(sKey);
            return value;
        }

        Map<String, Object> value = null;
        if(mStorage != null && mStorage.contains(sKey)) {
            String realValue = mStorage.getString(sKey);
            value = InstanceCache.obtain(com.bytedance.lifeservice.crm.app_base.base.setting.converter.JsonMapParser.class, mInstanceCreator).parseToMap(realValue);
        }

        // Caching only non-null maps means an absent key costs a storage check on every call.
        if (value != null) {
            mCachedSettings.put(sKey, value);
        }
        return value;
    }


    /**
     * Backed by key ls_upload_image_anr, whose name differs from the method's. updateSettings must
     * write that same key for a new value to appear here.
     */
    @Override
    public Map<String, Object> getConvertInBackgroundConfig() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 729);
        if (patchProxyResult.isSupported) {
            return (Map<String, Object>) patchProxyResult.result;
        }
        final String sKey = "ls_upload_image_anr";
        mExposedManager.markExposed(sKey);
        if(ExposedManager.needsReporting(sKey)) {
            com.bytedance.services.apm.api.IEnsure ensureService = this.iEnsure;
            if(ensureService != null) {
                ensureService.ensureNotReachHere("get settings key = " + sKey + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        if (mCachedSettings.containsKey(sKey)) {
            Map<String, Object> value = (Map<String, Object>) mCachedSettings.get(sKey);
            return value;
        }

        Map<String, Object> value = null;
        if(mStorage != null && mStorage.contains(sKey)) {
            String realValue = mStorage.getString(sKey);
            // The parser is obtained from InstanceCache through mInstanceCreator's JsonMapParser
            // branch.
            value = InstanceCache.obtain(com.bytedance.lifeservice.crm.app_base.base.setting.converter.JsonMapParser.class, mInstanceCreator).parseToMap(realValue);
        }

        if (value != null) {
            mCachedSettings.put(sKey, value);
        }
        return value;
    }


    /**
     * Returns a boxed Boolean that is null when the key is unset or unparsable, so unboxing it
     * directly can throw NullPointerException.
     */
    @Override
    public Boolean isIgnoreJsbAuth() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 744);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        final String sKey = "ignore_jsb_auth";
        mExposedManager.markExposed(sKey);
        if(ExposedManager.needsReporting(sKey)) {
            com.bytedance.services.apm.api.IEnsure ensureService = this.iEnsure;
            if(ensureService != null) {
                ensureService.ensureNotReachHere("get settings key = " + sKey + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        if (mCachedSettings.containsKey(sKey)) {
            Boolean value = (Boolean) mCachedSettings.get(sKey);
            return value;
        }

        Boolean value = null;
        if(mStorage != null && mStorage.contains(sKey)) {
            String realValue = mStorage.getString(sKey);
            try {
                // The stored text "true" parses to Boolean.TRUE and "false" to Boolean.FALSE.
                // updateSettings stores a JSON boolean in that string form through optString.
                value = GSON.fromJson(realValue, new TypeToken<Boolean>() {}.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (value != null) {
            mCachedSettings.put(sKey, value);
        }
        return value;
    }


    /**
     * Parses key ttwebview_config with Gson into TTWebViewConfig. Parse errors are printed and
     * produce an uncached null.
     */
    @Override
    public com.bytedance.lifeservice.crm.crossplatform_api.ttwebview.TTWebViewConfig getTTWebViewConfig() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 728);
        if (patchProxyResult.isSupported) {
            return (com.bytedance.lifeservice.crm.crossplatform_api.ttwebview.TTWebViewConfig) patchProxyResult.result;
        }
        final String sKey = "ttwebview_config";
        mExposedManager.markExposed(sKey);
        if(ExposedManager.needsReporting(sKey)) {
            com.bytedance.services.apm.api.IEnsure ensureService = this.iEnsure;
            if(ensureService != null) {
                ensureService.ensureNotReachHere("get settings key = " + sKey + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        // Cache hits skip storage entirely; only updateSettings clears this entry.
        if (mCachedSettings.containsKey(sKey)) {
            com.bytedance.lifeservice.crm.crossplatform_api.ttwebview.TTWebViewConfig value = (com.bytedance.lifeservice.crm.crossplatform_api.ttwebview.TTWebViewConfig) mCachedSettings.get(sKey);
            return value;
        }

        com.bytedance.lifeservice.crm.crossplatform_api.ttwebview.TTWebViewConfig value = null;
        if(mStorage != null && mStorage.contains(sKey)) {
            String realValue = mStorage.getString(sKey);
            try {
                value = GSON.fromJson(realValue, new TypeToken<com.bytedance.lifeservice.crm.crossplatform_api.ttwebview.TTWebViewConfig>() {}.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (value != null) {
            mCachedSettings.put(sKey, value);
        }
        return value;
    }


    /**
     * Parses key opt_settings into WebviewConfig. The cache entry lasts until updateSettings sees
     * opt_settings again.
     */
    @Override
    public com.bytedance.lifeservice.crm.model.WebviewConfig getAppOptSettings() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 730);
        if (patchProxyResult.isSupported) {
            return (com.bytedance.lifeservice.crm.model.WebviewConfig) patchProxyResult.result;
        }
        final String sKey = "opt_settings";
        mExposedManager.markExposed(sKey);
        if(ExposedManager.needsReporting(sKey)) {
            com.bytedance.services.apm.api.IEnsure ensureService = this.iEnsure;
            if(ensureService != null) {
                ensureService.ensureNotReachHere("get settings key = " + sKey + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        if (mCachedSettings.containsKey(sKey)) {
            com.bytedance.lifeservice.crm.model.WebviewConfig value = (com.bytedance.lifeservice.crm.model.WebviewConfig) mCachedSettings.get(sKey);
            return value;
        }

        com.bytedance.lifeservice.crm.model.WebviewConfig value = null;
        if(mStorage != null && mStorage.contains(sKey)) {
            String realValue = mStorage.getString(sKey);
            try {
                // The anonymous TypeToken subclass supplies the full type to Gson at runtime.
                value = GSON.fromJson(realValue, new TypeToken<com.bytedance.lifeservice.crm.model.WebviewConfig>() {}.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (value != null) {
            mCachedSettings.put(sKey, value);
        }
        return value;
    }


    /**
     * Parses key share_image_config into ShareImageConfig. Null is never cached, so a missing key
     * costs a storage lookup on every call.
     */
    @Override
    public com.bytedance.lifeservice.crm.app_base.base.setting.model.ShareImageConfig getShareImageConfig() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 740);
        if (patchProxyResult.isSupported) {
            return (com.bytedance.lifeservice.crm.app_base.base.setting.model.ShareImageConfig) patchProxyResult.result;
        }
        final String sKey = "share_image_config";
        mExposedManager.markExposed(sKey);
        if(ExposedManager.needsReporting(sKey)) {
            com.bytedance.services.apm.api.IEnsure ensureService = this.iEnsure;
            if(ensureService != null) {
                ensureService.ensureNotReachHere("get settings key = " + sKey + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        if (mCachedSettings.containsKey(sKey)) {
            com.bytedance.lifeservice.crm.app_base.base.setting.model.ShareImageConfig value = (com.bytedance.lifeservice.crm.app_base.base.setting.model.ShareImageConfig) mCachedSettings.get(sKey);
            return value;
        }

        com.bytedance.lifeservice.crm.app_base.base.setting.model.ShareImageConfig value = null;
        if(mStorage != null && mStorage.contains(sKey)) {
            String realValue = mStorage.getString(sKey);
            try {
                value = GSON.fromJson(realValue, new TypeToken<com.bytedance.lifeservice.crm.app_base.base.setting.model.ShareImageConfig>() {}.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (value != null) {
            mCachedSettings.put(sKey, value);
        }
        return value;
    }


    /**
     * Stored under ls_custom_service_config, a name unlike the method's, and parsed with Gson into
     * AssistantSchemeConfig.
     */
    @Override
    public com.bytedance.lifeservice.crm.assistant_api.schemes.AssistantSchemeConfig getAssistantFloatingViewConfig() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 745);
        if (patchProxyResult.isSupported) {
            return (com.bytedance.lifeservice.crm.assistant_api.schemes.AssistantSchemeConfig) patchProxyResult.result;
        }
        final String sKey = "ls_custom_service_config";
        mExposedManager.markExposed(sKey);
        if(ExposedManager.needsReporting(sKey)) {
            com.bytedance.services.apm.api.IEnsure ensureService = this.iEnsure;
            if(ensureService != null) {
                ensureService.ensureNotReachHere("get settings key = " + sKey + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        if (mCachedSettings.containsKey(sKey)) {
            com.bytedance.lifeservice.crm.assistant_api.schemes.AssistantSchemeConfig value = (com.bytedance.lifeservice.crm.assistant_api.schemes.AssistantSchemeConfig) mCachedSettings.get(sKey);
            return value;
        }

        com.bytedance.lifeservice.crm.assistant_api.schemes.AssistantSchemeConfig value = null;
        if(mStorage != null && mStorage.contains(sKey)) {
            String realValue = mStorage.getString(sKey);
            try {
                value = GSON.fromJson(realValue, new TypeToken<com.bytedance.lifeservice.crm.assistant_api.schemes.AssistantSchemeConfig>() {}.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (value != null) {
            mCachedSettings.put(sKey, value);
        }
        return value;
    }


    /**
     * Parses key seclink_config with JsonMapParser. The entries carry whatever value types
     * parseToMap produces.
     */
    @Override
    public Map<String, Object> getSecklinkUrl() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 738);
        if (patchProxyResult.isSupported) {
            return (Map<String, Object>) patchProxyResult.result;
        }
        final String sKey = "seclink_config";
        mExposedManager.markExposed(sKey);
        if(ExposedManager.needsReporting(sKey)) {
            com.bytedance.services.apm.api.IEnsure ensureService = this.iEnsure;
            if(ensureService != null) {
                ensureService.ensureNotReachHere("get settings key = " + sKey + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        if (mCachedSettings.containsKey(sKey)) {
            Map<String, Object> value = (Map<String, Object>) mCachedSettings.get(sKey);
            return value;
        }

        Map<String, Object> value = null;
        if(mStorage != null && mStorage.contains(sKey)) {
            String realValue = mStorage.getString(sKey);
            value = InstanceCache.obtain(com.bytedance.lifeservice.crm.app_base.base.setting.converter.JsonMapParser.class, mInstanceCreator).parseToMap(realValue);
        }

        if (value != null) {
            mCachedSettings.put(sKey, value);
        }
        return value;
    }


    /**
     * Parses key ls_crm_watermark_config through JsonMapParser. An absent key yields null rather
     * than an empty map.
     */
    @Override
    public Map<String, Object> getWatermarkConfig() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 746);
        if (patchProxyResult.isSupported) {
            return (Map<String, Object>) patchProxyResult.result;
        }
        final String sKey = "ls_crm_watermark_config";
        mExposedManager.markExposed(sKey);
        if(ExposedManager.needsReporting(sKey)) {
            com.bytedance.services.apm.api.IEnsure ensureService = this.iEnsure;
            if(ensureService != null) {
                ensureService.ensureNotReachHere("get settings key = " + sKey + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        if (mCachedSettings.containsKey(sKey)) {
            Map<String, Object> value = (Map<String, Object>) mCachedSettings.get(sKey);
            return value;
        }

        Map<String, Object> value = null;
        if(mStorage != null && mStorage.contains(sKey)) {
            String realValue = mStorage.getString(sKey);
            value = InstanceCache.obtain(com.bytedance.lifeservice.crm.app_base.base.setting.converter.JsonMapParser.class, mInstanceCreator).parseToMap(realValue);
        }

        if (value != null) {
            mCachedSettings.put(sKey, value);
        }
        return value;
    }


    /**
     * Uses WebOfflineConfigConverter like webOfflineConfig, but on key forest_offline_config and
     * with its own cache entry.
     */
    @Override
    public List<com.bytedance.lifeservice.crm.app_base.base.setting.model.ChannelConfig> forestOfflineConfig() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 726);
        if (patchProxyResult.isSupported) {
            return (List<com.bytedance.lifeservice.crm.app_base.base.setting.model.ChannelConfig>) patchProxyResult.result;
        }
        final String sKey = "forest_offline_config";
        mExposedManager.markExposed(sKey);
        if(ExposedManager.needsReporting(sKey)) {
            com.bytedance.services.apm.api.IEnsure ensureService = this.iEnsure;
            if(ensureService != null) {
                ensureService.ensureNotReachHere("get settings key = " + sKey + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        if (mCachedSettings.containsKey(sKey)) {
            List<com.bytedance.lifeservice.crm.app_base.base.setting.model.ChannelConfig> value = (List<com.bytedance.lifeservice.crm.app_base.base.setting.model.ChannelConfig>) mCachedSettings.get(sKey);
            return value;
        }

        List<com.bytedance.lifeservice.crm.app_base.base.setting.model.ChannelConfig> value = null;
        if(mStorage != null && mStorage.contains(sKey)) {
            String realValue = mStorage.getString(sKey);
            // Like webOfflineConfig, exceptions from parseConfigList are not caught here.
            value = InstanceCache.obtain(com.bytedance.lifeservice.crm.app_base.base.setting.converter.WebOfflineConfigConverter.class, mInstanceCreator).parseConfigList(realValue);
        }

        if (value != null) {
            mCachedSettings.put(sKey, value);
        }
        return value;
    }


    /**
     * Parses key xb_base_url into a map through JsonMapParser; the same rules apply as for the
     * other map getters.
     */
    @Override
    public Map<String, Object> getXBaseUrl() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 736);
        if (patchProxyResult.isSupported) {
            return (Map<String, Object>) patchProxyResult.result;
        }
        final String sKey = "xb_base_url";
        mExposedManager.markExposed(sKey);
        if(ExposedManager.needsReporting(sKey)) {
            com.bytedance.services.apm.api.IEnsure ensureService = this.iEnsure;
            if(ensureService != null) {
                ensureService.ensureNotReachHere("get settings key = " + sKey + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        if (mCachedSettings.containsKey(sKey)) {
            Map<String, Object> value = (Map<String, Object>) mCachedSettings.get(sKey);
            return value;
        }

        Map<String, Object> value = null;
        if(mStorage != null && mStorage.contains(sKey)) {
            String realValue = mStorage.getString(sKey);
            value = InstanceCache.obtain(com.bytedance.lifeservice.crm.app_base.base.setting.converter.JsonMapParser.class, mInstanceCreator).parseToMap(realValue);
        }

        if (value != null) {
            mCachedSettings.put(sKey, value);
        }
        return value;
    }


    /**
     * Parses key timon_encryption_list into a map through JsonMapParser. A parser exception
     * propagates, and a null result is not cached.
     */
    @Override
    public Map<String, Object> getTimonEncryptionList() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 732);
        if (patchProxyResult.isSupported) {
            return (Map<String, Object>) patchProxyResult.result;
        }
        final String sKey = "timon_encryption_list";
        mExposedManager.markExposed(sKey);
        if(ExposedManager.needsReporting(sKey)) {
            com.bytedance.services.apm.api.IEnsure ensureService = this.iEnsure;
            if(ensureService != null) {
                ensureService.ensureNotReachHere("get settings key = " + sKey + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        if (mCachedSettings.containsKey(sKey)) {
            Map<String, Object> value = (Map<String, Object>) mCachedSettings.get(sKey);
            return value;
        }

        Map<String, Object> value = null;
        if(mStorage != null && mStorage.contains(sKey)) {
            String realValue = mStorage.getString(sKey);
            value = InstanceCache.obtain(com.bytedance.lifeservice.crm.app_base.base.setting.converter.JsonMapParser.class, mInstanceCreator).parseToMap(realValue);
        }

        if (value != null) {
            mCachedSettings.put(sKey, value);
        }
        return value;
    }


    /**
     * Boxed Boolean from key new_update_version_code. It is null when the key is unset or not
     * parsable as a Boolean, so callers must handle null before unboxing.
     */
    @Override
    public Boolean newUpdateVersionCode() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 734);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        final String sKey = "new_update_version_code";
        mExposedManager.markExposed(sKey);
        if(ExposedManager.needsReporting(sKey)) {
            com.bytedance.services.apm.api.IEnsure ensureService = this.iEnsure;
            if(ensureService != null) {
                ensureService.ensureNotReachHere("get settings key = " + sKey + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        if (mCachedSettings.containsKey(sKey)) {
            Boolean value = (Boolean) mCachedSettings.get(sKey);
            return value;
        }

        Boolean value = null;
        if(mStorage != null && mStorage.contains(sKey)) {
            String realValue = mStorage.getString(sKey);
            try {
                value = GSON.fromJson(realValue, new TypeToken<Boolean>() {}.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (value != null) {
            mCachedSettings.put(sKey, value);
        }
        return value;
    }


    /**
     * Parses key ls_android_ads_uri_jumper with Gson into LsAndroidAdsUriJumperConfig. A failure
     * is printed and gives an uncached null.
     */
    @Override
    public com.bytedance.lifeservice.crm.account_api.config.LsAndroidAdsUriJumperConfig getLsAndroidAdsUriJumperConfig() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 733);
        if (patchProxyResult.isSupported) {
            return (com.bytedance.lifeservice.crm.account_api.config.LsAndroidAdsUriJumperConfig) patchProxyResult.result;
        }
        final String sKey = "ls_android_ads_uri_jumper";
        mExposedManager.markExposed(sKey);
        if(ExposedManager.needsReporting(sKey)) {
            com.bytedance.services.apm.api.IEnsure ensureService = this.iEnsure;
            if(ensureService != null) {
                ensureService.ensureNotReachHere("get settings key = " + sKey + " time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        if (mCachedSettings.containsKey(sKey)) {
            com.bytedance.lifeservice.crm.account_api.config.LsAndroidAdsUriJumperConfig value = (com.bytedance.lifeservice.crm.account_api.config.LsAndroidAdsUriJumperConfig) mCachedSettings.get(sKey);
            return value;
        }

        com.bytedance.lifeservice.crm.account_api.config.LsAndroidAdsUriJumperConfig value = null;
        if(mStorage != null && mStorage.contains(sKey)) {
            String realValue = mStorage.getString(sKey);
            try {
                value = GSON.fromJson(realValue, new TypeToken<com.bytedance.lifeservice.crm.account_api.config.LsAndroidAdsUriJumperConfig>() {}.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (value != null) {
            mCachedSettings.put(sKey, value);
        }
        return value;
    }


    /**
     * Either applies the given data or, when data is null, decides from MetaInfo whether to load
     * local settings instead. Any data left non-null is then written key by key. Unlike the
     * getters, it neither marks exposure nor consults the cache before writing.
     */
    @Override
    public void updateSettings(SettingsData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 727).isSupported) {
            return;
        }
        // MetaInfo tracks this class's version, update need, migration flag and token, all under
        // the "lsm_settings_" plus interface-name key.
        MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
        // Null data means no fresh settings were passed in; the branches below may still pull data
        // from LocalCache.
        if (data == null) {
            // On a version mismatch, local data is always loaded, and VERSION is then recorded so
            // that later null-data calls take the other branch.
            if (VERSION != metaInfo.getSettingsVersion("lsm_settings_com.bytedance.lifeservice.crm.app_base.base.setting.LsmSetting")) {
                data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                try {
                    // In one-SP mode the version is stored only when local data was found, so an
                    // empty load is retried on the next null-data call. Otherwise it is stored
                    // unconditionally.
                    if(ExposedManager.isUseOneSpForAppSettingsStatic()) {
                        if(data!=null) {
                            metaInfo.setSettingsVersion("lsm_settings_com.bytedance.lifeservice.crm.app_base.base.setting.LsmSetting", VERSION);
                        }
                    } else {
                        metaInfo.setSettingsVersion("lsm_settings_com.bytedance.lifeservice.crm.app_base.base.setting.LsmSetting", VERSION);
                    }
                } catch(Throwable t) {
                    // If the mode check itself throws, the version is still stored when data was
                    // loaded, and the failure is reported.
                    if(data!=null) {
                        metaInfo.setSettingsVersion("lsm_settings_com.bytedance.lifeservice.crm.app_base.base.setting.LsmSetting", VERSION);
                    }
                    com.bytedance.services.apm.api.IEnsure iEnsure = this.iEnsure;
                    if(iEnsure != null) {
                        iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            } else {
                // Versions match here, so local data is reloaded only when MetaInfo says this
                // storage key needs an update.
                if (metaInfo.needUpdate("lsm_settings_com.bytedance.lifeservice.crm.app_base.base.setting.LsmSetting", "")) {
                    data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                } else {
                    try {
                        // Otherwise, in one-SP mode, local data is loaded once for the migration,
                        // and the migration is marked done so later calls skip it.
                        if(data == null && ExposedManager.isUseOneSpForAppSettingsStatic() && !metaInfo.isOneSpMigrateDone("lsm_settings_com.bytedance.lifeservice.crm.app_base.base.setting.LsmSetting")) {
                            data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                            metaInfo.setOneSpMigrateDone("lsm_settings_com.bytedance.lifeservice.crm.app_base.base.setting.LsmSetting");
                        }
                    } catch(Throwable t) {
                        // A failure in the mode or migration check is reported. Data may stay
                        // null, in which case nothing is written below.
                        com.bytedance.services.apm.api.IEnsure iEnsure = this.iEnsure;
                        if(iEnsure != null) {
                            iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error");
                        }
                    }
                }
            }
        }

        if (data != null) {
            if(mStorage == null) {
                // Without storage there is nowhere to write. Returning here also skips apply and
                // the token update.
                return;
            }
            // Each key present in this JSON overwrites its stored string. Keys it lacks keep their
            // old stored and cached values.
            JSONObject localSettings = data.getAppSettings();
            if (localSettings != null) {
                if (localSettings.has("lsmt_base_url_conf")) {
                    // optString stores non-string JSON values in string form, for example true
                    // becomes "true", so the getters parse objects and booleans from text.
                    mStorage.putString("lsmt_base_url_conf", localSettings.optString("lsmt_base_url_conf"));
                    // The eviction follows the write, so the next baseUrlConf call reparses the
                    // new string instead of returning the old object.
                    mCachedSettings.remove("lsmt_base_url_conf");
                }
                if (localSettings.has("web_offline_config")) {
                    mStorage.putString("web_offline_config", localSettings.optString("web_offline_config"));
                    mCachedSettings.remove("web_offline_config");
                }
                if (localSettings.has("sdk_key_accountSDK")) {
                    // No cache removal here, because accountSDKConfig reads storage directly on
                    // every call.
                    mStorage.putString("sdk_key_accountSDK", localSettings.optString("sdk_key_accountSDK"));
                }
                if (localSettings.has("godzilla_crash_config")) {
                    mStorage.putString("godzilla_crash_config", localSettings.optString("godzilla_crash_config"));
                    mCachedSettings.remove("godzilla_crash_config");
                }
                if (localSettings.has("bypass_boe_list")) {
                    mStorage.putString("bypass_boe_list", localSettings.optString("bypass_boe_list"));
                    mCachedSettings.remove("bypass_boe_list");
                }
                if (localSettings.has("special_domain_config")) {
                    mStorage.putString("special_domain_config", localSettings.optString("special_domain_config"));
                    mCachedSettings.remove("special_domain_config");
                }
                if (localSettings.has("ls_jsb_to_xbridge_conifg")) {
                    mStorage.putString("ls_jsb_to_xbridge_conifg", localSettings.optString("ls_jsb_to_xbridge_conifg"));
                    mCachedSettings.remove("ls_jsb_to_xbridge_conifg");
                }
                if (localSettings.has("ls_jsb_domain_list_config")) {
                    mStorage.putString("ls_jsb_domain_list_config", localSettings.optString("ls_jsb_domain_list_config"));
                    mCachedSettings.remove("ls_jsb_domain_list_config");
                }
                if (localSettings.has("ls_upload_image_anr")) {
                    // This key feeds getConvertInBackgroundConfig.
                    mStorage.putString("ls_upload_image_anr", localSettings.optString("ls_upload_image_anr"));
                    mCachedSettings.remove("ls_upload_image_anr");
                }
                if (localSettings.has("ignore_jsb_auth")) {
                    // Read back by isIgnoreJsbAuth, which parses the string as a Boolean.
                    mStorage.putString("ignore_jsb_auth", localSettings.optString("ignore_jsb_auth"));
                    mCachedSettings.remove("ignore_jsb_auth");
                }
                if (localSettings.has("ttwebview_config")) {
                    mStorage.putString("ttwebview_config", localSettings.optString("ttwebview_config"));
                    mCachedSettings.remove("ttwebview_config");
                }
                if (localSettings.has("opt_settings")) {
                    mStorage.putString("opt_settings", localSettings.optString("opt_settings"));
                    mCachedSettings.remove("opt_settings");
                }
                if (localSettings.has("share_image_config")) {
                    mStorage.putString("share_image_config", localSettings.optString("share_image_config"));
                    mCachedSettings.remove("share_image_config");
                }
                if (localSettings.has("ls_custom_service_config")) {
                    // This key feeds getAssistantFloatingViewConfig.
                    mStorage.putString("ls_custom_service_config", localSettings.optString("ls_custom_service_config"));
                    mCachedSettings.remove("ls_custom_service_config");
                }
                if (localSettings.has("seclink_config")) {
                    mStorage.putString("seclink_config", localSettings.optString("seclink_config"));
                    mCachedSettings.remove("seclink_config");
                }
                if (localSettings.has("ls_crm_watermark_config")) {
                    mStorage.putString("ls_crm_watermark_config", localSettings.optString("ls_crm_watermark_config"));
                    mCachedSettings.remove("ls_crm_watermark_config");
                }
                if (localSettings.has("forest_offline_config")) {
                    mStorage.putString("forest_offline_config", localSettings.optString("forest_offline_config"));
                    mCachedSettings.remove("forest_offline_config");
                }
                if (localSettings.has("xb_base_url")) {
                    mStorage.putString("xb_base_url", localSettings.optString("xb_base_url"));
                    mCachedSettings.remove("xb_base_url");
                }
                if (localSettings.has("timon_encryption_list")) {
                    mStorage.putString("timon_encryption_list", localSettings.optString("timon_encryption_list"));
                    mCachedSettings.remove("timon_encryption_list");
                }
                if (localSettings.has("new_update_version_code")) {
                    // Read back by newUpdateVersionCode as a Boolean.
                    mStorage.putString("new_update_version_code", localSettings.optString("new_update_version_code"));
                    mCachedSettings.remove("new_update_version_code");
                }
                if (localSettings.has("ls_android_ads_uri_jumper")) {
                    mStorage.putString("ls_android_ads_uri_jumper", localSettings.optString("ls_android_ads_uri_jumper"));
                    mCachedSettings.remove("ls_android_ads_uri_jumper");
                }
            }
            // apply is called once after all keys are written, not once per key.
            mStorage.apply();
            // Records the token of the data just written, against this settings class's storage
            // key. With null storage this line is never reached.
            metaInfo.setStorageKeyUpdateToken("lsm_settings_com.bytedance.lifeservice.crm.app_base.base.setting.LsmSetting", data.getToken());
        }
    }
}
