/*
 * On a miss, the typed getters ask ExperimentSettingsProvider when the environment has remote
 * enabled and that provider holds the key, and otherwise FallbackSettingsProvider. They keep a
 * non-null answer in the cache their flag picks: persistentCache for true, sessionCache for false.
 * getOrFetch and getOrFetchWithSource instead read from the fallback provider,
 * ManagedSettingsStore or the Keva store, as their flags choose. Every store first records the
 * key's access in SettingsDiskStore, and init schedules a delayed SettingsDiskStore load.
 */
package com.bytedance.ies.abmock.datacenter;

import bolts.Continuation;
import bolts.Task;

import com.bytedance.ies.abmock.datacenter.mock.MockValueProvider;
import com.bytedance.ies.abmock.datacenter.disk.SettingsDiskStore;
import com.bytedance.ies.abmock.datacenter.provider.ExperimentSettingsProvider;
import com.bytedance.ies.abmock.datacenter.provider.FallbackSettingsProvider;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide cache in front of the settings providers. A remote value from MockValueProvider wins, then
 * persistentCache, then sessionCache, then a provider fetch whose result is cached.
 */
public class SettingsDataCenter {
    // placeholder cached for keys whose lookup returned null
    private static final Object lock = new Object();
    /**
     * Written once, under the class lock, by getInstance.
     */
    private static volatile SettingsDataCenter instance;
    /**
     * Set by init; when true, hasValue asks only the fallback provider.
     */
    private boolean debugEnabled;
    /**
     * Set by init, and asked before the caches by every getter except getOrFetch.
     */
    private MockValueProvider remoteSettings;
    /**
     * Set by init; when it is null, each getter's provider choice falls to
     * FallbackSettingsProvider.
     */
    private SettingsEnvironment environment;
    /**
     * Never assigned in this class, so getGeneration returns 0.
     */
    private int generation;

    /**
     * Filled when persist is true; clearMemoryCache leaves its real values in place.
     */
    private Map<String, Object> persistentCache = new ConcurrentHashMap<>();
    /**
     * Filled when persist is false; clearMemoryCache empties it completely.
     */
    private Map<String, Object> sessionCache = new ConcurrentHashMap<>();
    /**
     * Used only by findValue, to turn a remote JsonObject into the requested class.
     */
    private Gson gson = new Gson();

    /**
     * Private, so getInstance is the only way to get the object.
     */
    private SettingsDataCenter() {
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static SettingsDataCenter getInstance() {
        // The outer check skips the lock once the instance exists; the inner one stops a second
        // thread that also saw null from building another.
        if (instance == null) {
            synchronized (SettingsDataCenter.class) {
                if (instance == null) {
                    instance = new SettingsDataCenter();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before any getter: findValue calls remoteSettings.isEnabled() without a null check.
     */
    public void init(SettingsEnvironment environment, MockValueProvider remoteSettings, boolean debugEnabled) {
        // Only references are stored; the caches are not cleared, so values cached before a second
        // init stay.
        this.environment = environment;
        this.remoteSettings = remoteSettings;
        this.debugEnabled = debugEnabled;
        // The disk load runs about 2000 ms later on a background task, so reads before then come
        // only from the providers.
        Task.delay(2000).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) throws Exception {
                // Runs on a background thread once the delay has passed; each call to init
                // schedules one more load.
                SettingsDiskStore.instance.loadAll();
                return null;
            }
        });
    }

    /**
     * Never set to true in this class, so null results are never cached as the lock placeholder
     * and each null triggers a new fetch.
     */
    private boolean storeSentinel = false;

    /**
     * Values cached with persist=true survive this call; only the session cache and, when
     * storeSentinel is set, placeholders are dropped.
     */
    public void clearMemoryCache() {
        sessionCache.clear();
        if (storeSentinel) {
            // drop the null placeholders from the persistent cache
            for (Map.Entry<String, Object> oldEntry : persistentCache.entrySet()) {
                // Removing while iterating is allowed because ConcurrentHashMap iterators tolerate
                // concurrent changes.
                if (oldEntry != null && oldEntry.getValue() == lock && oldEntry.getKey() != null) {
                    persistentCache.remove(oldEntry.getKey());
                }
            }
        }
    }


    /**
     * Same pattern for every primitive getter: a remote or cached value is unboxed by cast, so a
     * value of another boxed type, such as a Long under an int key, throws ClassCastException.
     */
    public int getInt(String key, int defaultValue, boolean refresh) {
        // With remoteSettings disabled, environment remote off and nothing cached for "k",
        // getInt("k", 5, false) asks FallbackSettingsProvider, which gives 5 for an absent key.
        // That 5 goes to sessionCache, so later calls return it without asking a provider until
        // clearMemoryCache. With refresh true, it goes to persistentCache instead and survives
        // that clear.
        Object decision = getAnyValue(key);
        if (decision != null) {
            return (int) decision;
        } else {
            // ret is primitive, so a provider result is never null and is always cached, unlike a
            // String or array result.
            int ret;
            // The experiment provider is used only when remote is enabled and it holds the key;
            // otherwise the fallback provider answers, with the default for an absent key.
            if (environment != null && environment.isRemoteEnabled() && ExperimentSettingsProvider.instance.hasKey(key)) {
                ret = ExperimentSettingsProvider.instance.getInt(key, defaultValue);
            } else {
                ret = FallbackSettingsProvider.instance.getInt(key, defaultValue);
            }
            // The result is cached even when it equals the default, so later default changes for
            // this key are ignored until the cache is cleared.
            putValue(key, ret, refresh);
            return ret;
        }
    }

    /**
     * A false answer is non-null like any other, so it is cached and later calls return it from
     * the cache.
     */
    public boolean getBoolean(String key, boolean defaultValue, boolean refresh) {
        Object decision = getAnyValue(key);
        if (decision != null) {
            return (boolean) decision;
        } else {
            boolean ret;
            if (environment != null && environment.isRemoteEnabled() && ExperimentSettingsProvider.instance.hasKey(key)) {
                ret = ExperimentSettingsProvider.instance.getBoolean(key, defaultValue);
            } else {
                ret = FallbackSettingsProvider.instance.getBoolean(key, defaultValue);
            }
            putValue(key, ret, refresh);
            return ret;
        }
    }

    /**
     * A null answer from the provider is returned but not cached, so the provider is asked again
     * on every call.
     */
    public String getString(String key, String defaultValue, boolean refresh) {
        Object decision = getAnyValue(key);
        if (decision != null) {
            return (String) decision;
        } else {
            String ret;
            if (environment != null && environment.isRemoteEnabled() && ExperimentSettingsProvider.instance.hasKey(key)) {
                ret = ExperimentSettingsProvider.instance.getString(key, defaultValue);
            } else {
                ret = FallbackSettingsProvider.instance.getString(key, defaultValue);
            }
            putValue(key, ret, refresh);
            return ret;
        }
    }

    public float getFloat(String key, float defaultValue, boolean refresh) {
        Object decision = getAnyValue(key);
        if (decision != null) {
            return (float) decision;
        } else {
            float ret;
            if (environment != null && environment.isRemoteEnabled() && ExperimentSettingsProvider.instance.hasKey(key)) {
                ret = ExperimentSettingsProvider.instance.getFloat(key, defaultValue);
            } else {
                ret = FallbackSettingsProvider.instance.getFloat(key, defaultValue);
            }
            putValue(key, ret, refresh);
            return ret;
        }
    }

    public double getDouble(String key, double defaultValue, boolean refresh) {
        Object decision = getAnyValue(key);
        if (decision != null) {
            return (double) decision;
        } else {
            double ret;
            if (environment != null && environment.isRemoteEnabled() && ExperimentSettingsProvider.instance.hasKey(key)) {
                ret = ExperimentSettingsProvider.instance.getDouble(key, defaultValue);
            } else {
                ret = FallbackSettingsProvider.instance.getDouble(key, defaultValue);
            }
            putValue(key, ret, refresh);
            return ret;
        }
    }

    public long getLong(String key, long defaultValue, boolean refresh) {
        Object decision = getAnyValue(key);
        if (decision != null) {
            return (long) decision;
        } else {
            long ret;
            if (environment != null && environment.isRemoteEnabled() && ExperimentSettingsProvider.instance.hasKey(key)) {
                ret = ExperimentSettingsProvider.instance.getLong(key, defaultValue);
            } else {
                ret = FallbackSettingsProvider.instance.getLong(key, defaultValue);
            }
            putValue(key, ret, refresh);
            return ret;
        }
    }

    /**
     * Passes the target class so a remote JsonObject is converted with Gson before the cast.
     */
    public String[] getStringArray(String key, boolean refresh) {
        Object decision = findValue(key, String[].class);
        if (decision == lock) {
            if (storeSentinel) {
                return null;
            } else {
                // A leftover placeholder when storeSentinel is off is cleared, and the key is
                // fetched again.
                remove(key);
                decision = null;
            }
        }
        if (decision != null) {
            return (String[]) decision;
        } else {
            String[] ret;
            if (environment != null && environment.isRemoteEnabled() && ExperimentSettingsProvider.instance.hasKey(key)) {
                ret = ExperimentSettingsProvider.instance.getStringArray(key);
            } else {
                ret = FallbackSettingsProvider.instance.getStringArray(key);
            }
            // With storeSentinel false, a null result takes the else branch, where putValue
            // records the access and caches nothing, so a missing array is fetched again on every
            // call.
            if (ret == null && storeSentinel) {
                // Storing the placeholder lets a later read tell a key known to be empty from one
                // not yet looked up; the checks above then return null without a fetch.
                putValue(key, lock, refresh);
            } else {
                putValue(key, ret, refresh);
            }
            return ret;
        }
    }

    /**
     * When reset is true, storeValue only records the access, so the object is fetched again on
     * every call.
     */
    public Object getObject(String key, boolean refresh, boolean reset, Class type) {
        // findValue converts only a remote JsonObject; a remote value of any other class is
        // returned even when it is not an instance of type.
        Object o = findValue(key, type);
        if (o == lock) {
            if (storeSentinel) {
                return null;
            } else {
                remove(key);
                o = null;
            }
        }
        if (o != null) {
            // The cached object itself is returned each time, so changes a caller makes to it show
            // up for later readers.
            return o;
        } else {
            Object ret;
            if (environment != null && environment.isRemoteEnabled() && ExperimentSettingsProvider.instance.hasKey(key)) {
                ret = ExperimentSettingsProvider.instance.getObject(key, type);
            } else {
                ret = FallbackSettingsProvider.instance.getObject(key, type);
            }
            if (ret == null && storeSentinel) {
                storeValue(key, lock, refresh, reset);
            } else {
                // With reset false, a non-null result goes to persistentCache when refresh is true
                // and to sessionCache otherwise.
                storeValue(key, ret, refresh, reset);
            }
            return ret;
        }
    }

    /**
     * Skips the remote override and reads only the two caches.
     */
    public Object getOrFetch(String key, Object defaultValue, boolean persist, Class type, boolean fromFallback, boolean fromManaged) {
        // No remote lookup happens on this path, so remoteSettings is never dereferenced here.
        Object cached = findCached(key);

        if (cached == lock) {
            if (storeSentinel) {
                return null;
            } else {
                remove(key);
                cached = null;
            }
        }
        if (cached != null) {
            return cached;
        } else {
            // A null fetch is not cached, since putValue ignores null.
            Object fetched = fetchByType(key, defaultValue, type, fromFallback, fromManaged);
            // getOrFetch("k", 3, true, int.class, false, true) with nothing cached reads
            // ManagedSettingsStore.getInt("k", 3) and keeps the result in persistentCache.
            putValue(key, fetched, persist);
            return fetched;
        }
    }

    /**
     * With overrideCache, only the remote value can replace the given decision, and the caches are
     * not read. Without it, the given decision is discarded.
     */
    public Object getOrFetchWithSource(String key, Object defaultValue, boolean persist, Class type,
                                       boolean fromFallback, boolean fromManaged, boolean overrideCache, Object decision) {
        // With overrideCache true and remote disabled, the caller's decision "x" comes back
        // untouched; no cache or provider is read, and nothing is stored.
        if (overrideCache) {
            Object remote = null;
            // remoteSettings must be non-null here, so init must have run.
            if (remoteSettings.isEnabled()) {
                remote = remoteSettings.getRemoteValue(key);
            }
            if (remote != null) {
                decision = remote;
            }
        } else {
            // This lookup includes the remote value, so a remote value still wins over the caches.
            decision = getAnyValue(key);
        }

        if (decision == lock) {
            if (storeSentinel) {
                return null;
            } else {
                remove(key);
                decision = null;
            }
        }
        // A decision from the caller, the remote or a cache is returned without being stored
        // again; only a fetched value is cached.
        if (decision != null) {
            return decision;
        } else {
            Object fetched = fetchByType(key, defaultValue, type, fromFallback, fromManaged);
            putValue(key, fetched, persist);
            return fetched;
        }
    }

    /**
     * Switches on Class.getName(): primitive classes give "int" or "double", String[] gives
     * "[Ljava.lang.String;". A boxed Integer.class falls into the default branch. The fallback
     * flag wins over the managed flag, and the Keva store is the last resort.
     */
    private Object fetchByType(String key, Object defaultValue, Class type, boolean fromFallback,
                               boolean fromManaged) {
        switch (type.getName()) {
            case "int":
                if (fromFallback) {
                    // The cast unboxes defaultValue, so a null or wrongly typed default throws
                    // here.
                    return FallbackSettingsProvider.instance.getInt(key, (Integer) defaultValue);
                }
                if (fromManaged) {
                    return ManagedSettingsStore.instance.getInt(key, (Integer) defaultValue);
                }
                return KevaSettingsStore.instance.getInt(key, (Integer) defaultValue);
            case "double":
                if (fromFallback) {
                    return FallbackSettingsProvider.instance.getDouble(key, (Double) defaultValue);
                }
                if (fromManaged) {
                    return ManagedSettingsStore.instance.getDouble(key, (Double) defaultValue);
                }
                return KevaSettingsStore.instance.getDouble(key, (Double) defaultValue);
            case "float":
                if (fromFallback) {
                    return FallbackSettingsProvider.instance.getFloat(key, (Float) defaultValue);
                }
                if (fromManaged) {
                    return ManagedSettingsStore.instance.getFloat(key, (Float) defaultValue);
                }
                return KevaSettingsStore.instance.getFloat(key, (Float) defaultValue);
            case "long":
                if (fromFallback) {
                    return FallbackSettingsProvider.instance.getLong(key, (Long) defaultValue);
                }
                if (fromManaged) {
                    return ManagedSettingsStore.instance.getLong(key, (Long) defaultValue);
                }
                return KevaSettingsStore.instance.getLong(key, (Long) defaultValue);
            case "boolean":
                if (fromFallback) {
                    return FallbackSettingsProvider.instance.getBoolean(key, (Boolean) defaultValue);
                }
                if (fromManaged) {
                    return ManagedSettingsStore.instance.getBoolean(key, (Boolean) defaultValue);
                }
                return KevaSettingsStore.instance.getBoolean(key, (Boolean) defaultValue);
            // A null defaultValue is accepted here, since the String cast does not unbox.
            case "java.lang.String":
                if (fromFallback) {
                    return FallbackSettingsProvider.instance.getString(key, (String) defaultValue);
                }
                if (fromManaged) {
                    return ManagedSettingsStore.instance.getString(key, (String) defaultValue);
                }
                return KevaSettingsStore.instance.getString(key, (String) defaultValue);
            // No default is passed on for arrays; each source answers an absent key its own way,
            // and ManagedSettingsStore answers with null.
            case "[Ljava.lang.String;":
                if (fromFallback) {
                    return FallbackSettingsProvider.instance.getStringArray(key);
                }
                if (fromManaged) {
                    return ManagedSettingsStore.instance.getStringArray(key);
                }
                return KevaSettingsStore.instance.getStringArray(key);
            // Integer.class with fromManaged reads ManagedSettingsStore.getObject, which gives
            // null rather than defaultValue for an absent key, so with a boxed class the default
            // is not used.
            default:
                if (fromFallback) {
                    return FallbackSettingsProvider.instance.getObject(key, type);
                }
                if (fromManaged) {
                    return ManagedSettingsStore.instance.getObject(key, type);
                }
                return KevaSettingsStore.instance.getObject(key, type);
        }
    }

    /**
     * Passes no class, so a remote JsonObject comes back unconverted, and the primitive getters'
     * casts receive it as it is.
     */
    private Object getAnyValue(String key) {
        return findValue(key, null);
    }

    /**
     * clazz null means no conversion. A remote JsonObject is turned into clazz only when the
     * remote class cannot take clazz. Any other remote value is returned as is.
     */
    private Object findValue(String key, Class clazz) {
        if (remoteSettings.isEnabled()) {
          Object remote = remoteSettings.getRemoteValue(key);
          if (remote != null) {
              // With clazz String[] and a remote JsonObject, JsonObject is not assignable from
              // String[], so Gson converts it. With clazz JsonObject, or a remote value of any
              // other class, the value comes back unchanged.
              if (clazz != null && !remote.getClass().isAssignableFrom(clazz) && remote instanceof JsonObject) {
                  return gson.fromJson((JsonObject) remote, clazz);
              } else {
                  return remote;
              }
          }
        }
        // When remote is disabled, or has no value for the key, the lookup falls through to the
        // caches.
        return findCached(key);
    }

    /**
     * A persistent entry hides a session entry with the same key.
     */
    private Object findCached(String key) {
        // key must be non-null, because ConcurrentHashMap.get throws NullPointerException for a
        // null key.
        Object value = persistentCache.get(key);
        if (value != null) {
            return value;
        } else {
            value = sessionCache.get(key);
        }
        return value;
    }

    /**
     * putValue always passes record false, so a non-null value here always reaches a cache.
     */
    private void putValue(String key, Object val, boolean persist) {
        storeValue(key, val, persist, false);
    }

    /**
     * Every store logs an access on disk first. record=true stops there, and a null value never
     * reaches either cache.
     */
    private void storeValue(String key, Object val, boolean persist, boolean record) {
        // The access is logged even when the value is null, so a key that no source holds is
        // logged on each fetch.
        SettingsDiskStore.instance.recordAccess(key);
        // only record the access, keep the value out of the caches
        if (record) return;
        // ConcurrentHashMap rejects null values with NullPointerException, which this check
        // avoids; the key stays uncached, so its next read fetches again.
        if (val != null) {
            if (persist) {
                persistentCache.put(key, val);
            } else {
                sessionCache.put(key, val);
            }
        }
    }

    boolean isDebugEnabled() {
        return debugEnabled;
    }

    public int getGeneration() {
        return generation;
    }

    /**
     * Debug mode checks only the fallback provider; otherwise reset chooses the managed store over
     * Keva.
     */
    public boolean hasValue(String key, boolean reset) {
        // In debug mode, a key held only in ManagedSettingsStore reports false.
        if (isDebugEnabled()) {
            return FallbackSettingsProvider.instance.hasKey(key);
        }
        if (reset) {
            return ManagedSettingsStore.instance.hasKey(key);
        }
        return KevaSettingsStore.instance.contains(key);
    }

    /**
     * ConcurrentHashMap.remove(null) throws NullPointerException, hence the guard; the key leaves
     * both maps, so neither can answer for it.
     */
    public void remove(String key) {
        if (key != null) {
            persistentCache.remove(key);
            sessionCache.remove(key);
        }
    }

    /**
     * Null until init runs.
     */
    public SettingsEnvironment getEnvironment() {
        return environment;
    }
}
