package com.bytedance.ies.abmock;

import com.bytedance.ies.abmock.annotations.ABKey;
import com.bytedance.ies.abmock.annotations.ABMarker;
import com.bytedance.ies.abmock.annotations.Group;
import com.bytedance.ies.abmock.datacenter.SettingsEnvironment;
import com.bytedance.ies.abmock.datacenter.SettingsDataCenter;
import com.bytedance.ies.abmock.datacenter.SettingsReader;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ABManager {
    private static volatile ABManager sInstance;

    private JsonObject mABObject;

    private SettingsReader mABValueProvider;

    private Map<String, Object> mABCaches = new ConcurrentHashMap<>();

    private ABManager() {
    }

    public static ABManager getInstance() {
        if (sInstance == null) {
            synchronized (ABManager.class) {
                if (sInstance == null) {
                    sInstance = new ABManager();
                }
            }
        }
        return sInstance;
    }

    public void init(SettingsReader reader) {
        mABValueProvider = reader;
    }

    /**
     * Resolution order is mock value first, then cache; a null return means neither had the key
     * and the caller must read the provider. When clientExpOnly is true only the fallback data
     * center's provider is consulted, and it needs both a non-null provider and mock mode enabled.
     * Mocked values are never written to the cache, so turning mocking off reverts to the cached
     * or provider value.
     */
    private Object getValueFromMockOrCache(boolean needCache, String key, boolean clientExpOnly) {
        // get mocked data
        if (clientExpOnly) {
            SettingsEnvironment fallbackDataCenter = ABMockCore.getInstance().getFallbackDataCenter();
            if (fallbackDataCenter != null && fallbackDataCenter.getRemoteAccessor() != null &&
                    fallbackDataCenter.getRemoteAccessor().isEnabled() && fallbackDataCenter.isReady()) {
                Object fallbackValue = fallbackDataCenter.getRemoteAccessor().getValue(key);
                if (fallbackValue != null) {
                    return fallbackValue;
                }
            }
        } else {
            // Mock mode is checked first, as SettingsManager does: outside it there is no provider.
            if (ABMockCore.getInstance().isMockEnabled()
                    && ABMockCore.getInstance().getMockValueProvider().isEnabled()) {
                Object mockValue = ABMockCore.getInstance().getMockValueProvider().getValue(key);
                if (mockValue != null) {
                    MockLog.log(key + " use mock data!!");
                    return mockValue;
                }
            }
        }

        // try cache
        if (needCache) {
            // A null value is never stored (see saveInCache), so a null here always means a miss,
            // never a cached null.
            Object cacheValue = mABCaches.get(key);
            if (cacheValue != null) {
                return cacheValue;
            }
        }
        return null;
    }

    private Object getValueFromMockOrCache(boolean needCache, String key) {
        return getValueFromMockOrCache(needCache, key, false);
    }

    private void saveInCache(String key, boolean needCache, Object value) {
        // Null values are skipped, so a key that resolves to null is looked up again on every call
        // instead of being remembered.
        if (needCache && value != null) {
            mABCaches.put(key, value);
        }
    }

    /**
     * Null keys are ignored because ConcurrentHashMap rejects null keys with an exception.
     */
    public void removeCacheForKey(String key) {
        if (key != null) {
            mABCaches.remove(key);
        }
    }

    SettingsReader getABValueProvider() {
        return mABValueProvider;
    }

    /**
     * get the boolean value which bond to the abKey in the containerClass
     *
     * @param containerClass a class annotated with {@link ABKey}
     * @return the boolean value which bond to the abKey in the containerClass
     */
    public boolean getBooleanValue(Class containerClass) {
        // Client experiments bypass V3 and the provider entirely; their values come from the mock
        // data center or from ClientExpManager by reflection.
        if (isClientExperiment(containerClass)) {
            String key = getABKey(containerClass);
            boolean needCache = isNeedCache(containerClass);
            try {
                // A null result from getValueForClientExp fails on unboxing, and that
                // NullPointerException lands in the catch and yields false.
                return (boolean) getValueForClientExp(key, needCache);
            } catch (Throwable e) {
                // Default value need to be false
                return false;
            }
        }

        // Client-experiment keys are checked before V3, so they keep this path even when V3 is
        // enabled.
        if (useV3()) {
            return ConfigCenter.getInstance().getBooleanValue(containerClass);
        }

        try {
            return (boolean) getValue(containerClass);
        } catch (Throwable e) {
            // Default value need to be false
            return false;
        }
    }

    /**
     * get the boolean value which bond to the abKey
     * NOTE: this method is obsolete, the best practice is to use
     * {@link #getBooleanValue(Class)}
     *
     * @param needCache    need to store it in the cache in ABManager
     * @param abKey        the abKey in string format
     * @param abVersion    unused
     * @param defaultValue the defaultValue, the value being returned as exception catched
     * @return the boolean value which bond to the abKey or the defaultValue
     */
    @Deprecated
    public boolean getBooleanValue(boolean needCache, String abKey, int abVersion, boolean defaultValue) {
        if (useV3()) {
            return ConfigCenter.getInstance().getBooleanValue(abKey, defaultValue, needCache);
        }

        try {
            Object valueFromMockOrCache = getValueFromMockOrCache(needCache, abKey);
            Object targetValue;

            if (valueFromMockOrCache != null) {
                targetValue = valueFromMockOrCache;
                doPrintGetValue(abKey, targetValue, "AB");
                // A mocked value of another type throws ClassCastException here, which the catch
                // below turns into defaultValue.
                return (boolean) targetValue;
            }

            // The provider result is cached before the cast, so a wrong-typed value stays cached
            // and fails again on later calls until removeCacheForKey clears it.
            targetValue = mABValueProvider.getBoolean(abKey, defaultValue);
            saveInCache(abKey, needCache, targetValue);
            doPrintGetValue(abKey, targetValue, "AB");
            return (boolean) targetValue;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public int getIntValue(Class containerClass) {
        if (isClientExperiment(containerClass)) {
            String key = getABKey(containerClass);
            boolean needCache = isNeedCache(containerClass);
            try {
                // Unboxing a null result or casting a mismatched type throws, and the catch
                // returns 0.
                return (int) getValueForClientExp(key, needCache);
            } catch (Throwable e) {
                // Default value can't possibly be null, so set it to zero.
                return 0;
            }
        }

        if (useV3()) {
            return ConfigCenter.getInstance().getIntValue(containerClass);
        }

        try {
            return (int) getValue(containerClass);
        } catch (Throwable e) {
            // Default value can't possibly be null, so set it to zero.
            return 0;
        }
    }

    @Deprecated
    public int getIntValue(boolean needCache, String abKey, int abVersion, int defaultValue) {
        if (useV3()) {
            return ConfigCenter.getInstance().getIntValue(abKey, defaultValue, needCache);
        }

        try {
            Object valueFromMockOrCache = getValueFromMockOrCache(needCache, abKey);
            Object targetValue;

            if (valueFromMockOrCache != null) {
                targetValue = valueFromMockOrCache;
                doPrintGetValue(abKey, targetValue, "AB");
                return (int) targetValue;
            }

            targetValue = mABValueProvider.getInt(abKey, defaultValue);
            saveInCache(abKey, needCache, targetValue);
            doPrintGetValue(abKey, targetValue, "AB");
            return (int) targetValue;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public String getStringValue(Class containerClass) {
        if (isClientExperiment(containerClass)) {
            String key = getABKey(containerClass);
            boolean needCache = isNeedCache(containerClass);
            try {
                return (String) getValueForClientExp(key, needCache);
            } catch (Throwable e) {
                // Default value need to be ""
                return "";
            }
        }

        if (useV3()) {
            return ConfigCenter.getInstance().getStringValue(containerClass);
        }

        try {
            return (String) getValue(containerClass);
        } catch (Throwable e) {
            // Default value need to be ""
            return "";
        }
    }

    @Deprecated
    public String getStringValue(boolean needCache, String abKey, int abVersion, String defaultValue) {
        if (useV3()) {
            return ConfigCenter.getInstance().getStringValue(abKey, defaultValue, needCache);
        }

        try {
            Object valueFromMockOrCache = getValueFromMockOrCache(needCache, abKey);
            Object targetValue;

            if (valueFromMockOrCache != null) {
                targetValue = valueFromMockOrCache;
                doPrintGetValue(abKey, targetValue, "AB");
                return (String) targetValue;
            }

            targetValue = mABValueProvider.getString(abKey, defaultValue);
            saveInCache(abKey, needCache, targetValue);
            doPrintGetValue(abKey, targetValue, "AB");
            return (String) targetValue;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Long, float and double have no client-experiment branch, unlike boolean, int and String.
     */
    public long getLongValue(Class containerClass) {
        if (useV3()) {
            return ConfigCenter.getInstance().getLongValue(containerClass);
        }

        try {
            // The cast needs the resolved object to be a Long exactly; a boxed Integer throws
            // ClassCastException and returns 0.
            return (long) getValue(containerClass);
        } catch (Throwable e) {
            // Default value can't possibly be null, so set it to zero.
            return 0;
        }
    }

    @Deprecated
    public long getLongValue(boolean needCache, String abKey, int abVersion, long defaultValue) {
        if (useV3()) {
            return ConfigCenter.getInstance().getLongValue(abKey, defaultValue, needCache);
        }

        try {
            Object valueFromMockOrCache = getValueFromMockOrCache(needCache, abKey);
            Object targetValue;

            if (valueFromMockOrCache != null) {
                targetValue = valueFromMockOrCache;
                doPrintGetValue(abKey, targetValue, "AB");
                return (long) targetValue;
            }

            targetValue = mABValueProvider.getLong(abKey, defaultValue);
            saveInCache(abKey, needCache, targetValue);
            doPrintGetValue(abKey, targetValue, "AB");
            return (long) targetValue;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public float getFloatValue(Class containerClass) {
        if (useV3()) {
            return ConfigCenter.getInstance().getFloatValue(containerClass);
        }

        try {
            return (float) getValue(containerClass);
        } catch (Throwable e) {
            // Default value can't possibly be null, so set it to zero.
            return 0;
        }
    }

    @Deprecated
    public float getFloatValue(boolean needCache, String abKey, int abVersion, float defaultValue) {
        if (useV3()) {
            return ConfigCenter.getInstance().getFloatValue(abKey, defaultValue, needCache);
        }

        try {
            Object valueFromMockOrCache = getValueFromMockOrCache(needCache, abKey);
            Object targetValue;

            if (valueFromMockOrCache != null) {
                targetValue = valueFromMockOrCache;
                doPrintGetValue(abKey, targetValue, "AB");
                return (float) targetValue;
            }

            targetValue = mABValueProvider.getFloat(abKey, defaultValue);
            saveInCache(abKey, needCache, targetValue);
            doPrintGetValue(abKey, targetValue, "AB");
            return (float) targetValue;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public double getDoubleValue(Class containerClass) {
        if (useV3()) {
            return ConfigCenter.getInstance().getDoubleValue(containerClass);
        }

        try {
            return (double) getValue(containerClass);
        } catch (Throwable e) {
            // Default value can't possibly be null, so set it to zero.
            return 0;
        }
    }

    @Deprecated
    public int getIntValue(boolean needCache, String abKey, int defaultValue) {
        try {
            // These overloads skip V3 and the provider; they only ever return a fallback-center
            // mock, a cached value, or defaultValue.
            return (Integer) getClientExpInner(needCache, abKey, defaultValue);
        } catch (Throwable e) {
            return defaultValue;
        }

    }

    @Deprecated
    public boolean getBooleanValue(boolean needCache, String abKey, boolean defaultValue) {
        try {
            return (Boolean) getClientExpInner(needCache, abKey, defaultValue);
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    @Deprecated
    public String getStringValue(boolean needCache, String abKey, String defaultValue) {
        try {
            return getClientExpInner(needCache, abKey, defaultValue);
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    /**
     * When no mock or cache entry exists, defaultValue itself is cached, so later calls with
     * needCache return that first default even if a different default is passed.
     */
    @Deprecated
    public <T> T getClientExpInner(boolean needCache, String abKey, T defaultValue) {
        // get mocked data
        Object valueFromMockOrCache = getValueFromMockOrCache(needCache, abKey, true);
        Object targetValue;
        if (valueFromMockOrCache != null) {
            targetValue = valueFromMockOrCache;
            doPrintGetValue(abKey, targetValue, "AB");
            return (T) targetValue;
        } else {
            targetValue = defaultValue;
            saveInCache(abKey, needCache, targetValue);
            doPrintGetValue(abKey, targetValue, "AB");
            return defaultValue;
        }

    }

    @Deprecated
    public double getDoubleValue(boolean needCache, String abKey, int abVersion, double defaultValue) {
        if (useV3()) {
            return ConfigCenter.getInstance().getDoubleValue(abKey, defaultValue, needCache);
        }

        try {
            Object valueFromMockOrCache = getValueFromMockOrCache(needCache, abKey);
            Object targetValue;

            if (valueFromMockOrCache != null) {
                targetValue = valueFromMockOrCache;
                doPrintGetValue(abKey, targetValue, "AB");
                return (double) targetValue;
            }

            targetValue = mABValueProvider.getDouble(abKey, defaultValue);
            saveInCache(abKey, needCache, targetValue);
            doPrintGetValue(abKey, targetValue, "AB");
            return (double) targetValue;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * NOTE: this method is obsolete, the best practice is to use {@link #getBooleanValue(Class)} ,
     * {@link #getStringValue(Class)} , {@link #getIntValue(Class)} , or {@link #getValue(boolean, String, int, Class)}
     *
     * get value from settings by abKey and containerClass
     *
     * @param containerClass the class annotated with {@link ABKey}
     * @param <T>            the type that want to get (the T must be the same to the return type of
     *                       classes methods which bond to AB settings)
     * @return the value you want to the abKey, or exception will be thrown
     * @throws Throwable when unable to get value
     */
    @Deprecated
    public <T> T getValue(Class containerClass) throws Throwable {
        // Throws a bare Throwable when the class has no ABKey, or when nothing resolves, the
        // settings lack the key and no field is marked as the default Group.
        if (useV3()) {
            return ConfigCenter.getInstance().getValue(containerClass);
        }

        String abKey = getABKey(containerClass);
        if (abKey != null) {
            Object valueFromContainerClass = getValue(containerClass, abKey, isNeedCache(containerClass));
            if (valueFromContainerClass != null) {
                doPrintGetValue(abKey, valueFromContainerClass, "AB");
                return (T) valueFromContainerClass;
            } else if (SettingsDataCenter.getInstance().hasValue(abKey, true)) {
                return null;
            } else {
                Field[] declaredFields = containerClass.getDeclaredFields();
                if (declaredFields != null) {
                    // Only a Group field with isDefault set counts here; unlike
                    // getCustomTypeDefaultValue there is no fallback to the last Group field.
                    for (Field field : declaredFields) {
                        Group annotation = field.getAnnotation(Group.class);
                        if (annotation != null && annotation.isDefault()) {
                            try {
                                field.setAccessible(true);
                                doPrintGetValue(abKey, field.get(null), "AB");
                                // Reads a static field; a non-static Group field fails with a
                                // NullPointerException on get(null), which is not caught here.
                                return (T) field.get(null);
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        throw new Throwable();
    }

    /***
     * get the value, falling back to the default group value when it can't be resolved.
     * @see #getValue(Class)
     */
    public <T> T getValueSafely(Class containerClass) {
        T value = null;
        try {
            value = getValue(containerClass);
            // Null with the key present in settings is kept as null; null with the key absent
            // becomes the default group value.
            if (value == null) {
                String abKey = getABKey(containerClass);
                if (!SettingsDataCenter.getInstance().hasValue(abKey, true)) {
                    //if SettingsDataCenter does not have this key,
                    //return the default value
                    return getCustomTypeDefaultValue(containerClass);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            value = getCustomTypeDefaultValue(containerClass);
        }

        return value;
    }

    /***
     * Returns the value of the default {@link Group} field of the containerClass,
     * or of the last {@link Group} field when none is marked as default.
     * @param containerClass the class holding the {@link Group} fields
     * @return the default value, or null when there is no {@link Group} field
     */
    private <T> T getCustomTypeDefaultValue(Class containerClass) {
        Field[] declaredFields = containerClass.getDeclaredFields();
        // Class.getDeclaredFields returns an empty array, not null, for a class without fields.
        if (declaredFields == null) {
            throw new RuntimeException("GetCustomTypeDefaultValue method, get defaultField failed");
        }
        Field defaultField = null;
        // The loop keeps the last Group field seen and stops early at the first one marked
        // isDefault; for fields A, B(isDefault), C it returns B, and for A, C with no default it
        // returns C.
        for (Field field : declaredFields) {
            Group groupAnnotation = field.getAnnotation(Group.class);
            if (groupAnnotation != null) {
                defaultField = field;
                boolean isDefault = groupAnnotation.isDefault();
                if (isDefault) {
                    break;
                }
            }
        }
        if (defaultField != null) {
            defaultField.setAccessible(true);
            try {
                return (T) defaultField.get(null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                throw new RuntimeException(e.getMessage());
            }
        }
        return null;
    }

    @Deprecated
    public <T> T getValue(boolean needCache, String abKey, int abVersion, Class goalType) throws Throwable {
        if (useV3()) {
            return ConfigCenter.getInstance().getValue(abKey, needCache, goalType);
        }

        Object valueFromMockOrCache = getValueFromMockOrCache(needCache, abKey);
        Object targetValue;
        if (valueFromMockOrCache != null) {
            targetValue = valueFromMockOrCache;
            doPrintGetValue(abKey, targetValue, "AB");
            return (T) targetValue;
        }

        targetValue = mABValueProvider.getObject(abKey, goalType);
        saveInCache(abKey, needCache, targetValue);
        doPrintGetValue(abKey, targetValue, "AB");

        return (T) targetValue;
    }

    /***
     * get the value, or defaultValue when it can't be resolved.
     * @see #getValue(boolean, String, int, Class)
     */
    @Deprecated
    public <T> T getValueSafely(boolean needCache, String abKey, int abVersion, Class goalType, Object defaultValue) {
        T value;
        try {
            value = getValue(needCache, abKey, abVersion, goalType);
            // Null is replaced with defaultValue only when settings lack the key entirely; a key
            // stored as null stays null.
            if (value == null && !SettingsDataCenter.getInstance().hasValue(abKey, true)) {
                value = (T) defaultValue;
            }
        } catch (Throwable e) {
            value = (T) defaultValue;
        }

        return value;
    }

    @Deprecated
    public <T> T getValue(boolean needCache, String abKey, int abVersion) throws Throwable {
        if (useV3()) {
            return ConfigCenter.getInstance().getValue(abKey, needCache);
        }

        Object valueFromMockOrCache = getValueFromMockOrCache(needCache, abKey);
        Object targetValue;
        if (valueFromMockOrCache != null) {
            targetValue = valueFromMockOrCache;
            doPrintGetValue(abKey, targetValue, "AB");
            return (T) targetValue;
        }

        // This overload always reads the key as a String array, so T must be String[] or a
        // supertype.
        targetValue = mABValueProvider.getStringArray(abKey);
        saveInCache(abKey, needCache, targetValue);
        doPrintGetValue(abKey, targetValue, "AB");

        return (T) targetValue;
    }

    /***
     * get the value, or defaultValue when it can't be resolved.
     * @see #getValue(boolean, String, int)
     */
    @Deprecated
    public <T> T getValueSafely(boolean needCache, String abKey, int abVersion, Object defaultValue) {
        T value;
        try {
            value = getValue(needCache, abKey, abVersion);
            if (value == null && !SettingsDataCenter.getInstance().hasValue(abKey, true)) {
                value = (T) defaultValue;
            }
        } catch (Throwable e) {
            value = (T) defaultValue;
        }

        return value;
    }

    private String getABKey(Class containerClass) {
        ABKey annotation = (ABKey) containerClass.getAnnotation(ABKey.class);
        if (annotation != null) {
            return annotation.value();
        }

        return null;
    }

    private boolean isClientExperiment(Class containerClass) {
        ABKey annotation = (ABKey) containerClass.getAnnotation(ABKey.class);
        if (annotation != null) {
            return annotation.clientExperiment();
        }
        return false;
    }

    private boolean isNeedCache(Class containerClass) {
        ABMarker annotation = (ABMarker) containerClass.getAnnotation(ABMarker.class);
        // ABMarker turns caching off: an annotated class is never cached, every other class is.
        return annotation == null;
    }

    /**
     * get value by original container class and abKey
     *
     * @param containerClass the class annotated with {@link ABKey}
     * @param abKey          the abKey in string format
     * @param needCache      need to store it in the cache in ABManager
     * @return the value bound to the abKey
     */
    @Deprecated
    //return null if there's no related value
    public Object getValue(Class containerClass, String abKey, boolean needCache) {
        String containerName = containerClass.getName();
        // The mock value is returned without recordValue, unlike the typed getters.
        Object valueFromMockOrCache = getValueFromMockOrCache(needCache, abKey);
        Object targetValue;
        if (valueFromMockOrCache != null) {
            targetValue = valueFromMockOrCache;

            return targetValue;
        }

        // A null client-experiment value is not cached, so ClientExpManager is queried again on
        // the next call.
        if (isClientExperiment(containerClass)) {
            targetValue = getValueOfClientExperiment(abKey);
            if (targetValue != null) {
                saveInCache(abKey, needCache, targetValue);
            }
            return targetValue;
        }

        // The typed read uses the declared type of the default Group field; when saving is
        // disabled the value is parsed from raw JSON with Gson instead.
        if (AbMockSettingsSaver.isEnabled()) {
            targetValue = getValueFromKeva(containerClass, abKey);
            saveInCache(abKey, needCache, targetValue);
        } else {
            targetValue = getDebugValue(containerClass, containerName, abKey, needCache);
        }
        return targetValue;
    }

    /**
     * NOTE: this method is only used for client experimental
     *
     * @param abKey     the abKey in string format
     * @param needCache need to store it in the cache in ABManager
     * @return the object value which bond to the abKey or null when not matched
     */
    @Deprecated
    public <T> T getValueForClientExp(String abKey, boolean needCache) {
        Object valueFromMockOrCache = getValueFromMockOrCache(needCache, abKey, true);
        if (valueFromMockOrCache != null) {
            return (T) valueFromMockOrCache;
        }

        Object targetValue = getValueOfClientExperiment(abKey);
        if (targetValue != null) {
            saveInCache(abKey, needCache, targetValue);
        }
        return (T) targetValue;
    }

    private Object getValueOfClientExperiment(String abKey) {
        try {
            // The class is looked up by name and the method must be static, named exactly like
            // abKey, with no parameters; any failure is logged and reported as null.
            Class<?> clazz = Class.forName("com.bytedance.ies.abmock.ClientExpManager");
            Method method = clazz.getDeclaredMethod(abKey);
            return method.invoke(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    private Object getValueFromKeva(Class containerClass, String abKey) {
        Field[] declaredFields = containerClass.getDeclaredFields();
        Field defaultField = null;
        // Same selection rule as getCustomTypeDefaultValue: the isDefault field, otherwise the
        // last Group field.
        for (Field field : declaredFields) {
            Group groupAnnotation = field.getAnnotation(Group.class);
            if (groupAnnotation != null) {
                defaultField = field;
                boolean isDefault = groupAnnotation.isDefault();
                if (isDefault) {
                    break;
                }
            }
        }
        Object targetValue;
        if (defaultField != null) {
            defaultField.setAccessible(true);
            // Switches on Class.getName(), so primitives match "int", "boolean" and so on, while
            // "[Ljava.lang.String;" is the JVM name of String[].
            String type = defaultField.getType().getName();
            try {
                switch (type) {
                    case "int":
                        targetValue =
                                mABValueProvider.getInt(abKey, (Integer) defaultField.get(null));
                        return targetValue;
                    case "boolean":
                        targetValue = mABValueProvider.getBoolean(abKey,
                                (Boolean) defaultField.get(null));
                        return targetValue;
                    case "long":
                        targetValue =
                                mABValueProvider.getLong(abKey, (Long) defaultField.get(null));
                        return targetValue;
                    case "double":
                        targetValue =
                                mABValueProvider.getDouble(abKey, (Double) defaultField.get(null));
                        return targetValue;
                    case "float":
                        targetValue =
                                mABValueProvider.getFloat(abKey, (Float) defaultField.get(null));
                        return targetValue;
                    case "java.lang.String":
                        targetValue =
                                mABValueProvider.getString(abKey, (String) defaultField.get(null));
                        return targetValue;
                    case "[Ljava.lang.String;":
                        // String arrays get no default from the field; a missing key gives
                        // whatever getStringArray returns.
                        targetValue = mABValueProvider.getStringArray(abKey);
                        return targetValue;
                    default:
                        //not simple data type
                        targetValue =
                                mABValueProvider.getObject(abKey, defaultField.getType());
                        return targetValue;
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return null;
            }
        }

        return null;
    }

    private <T> T getDebugValue(Class containerClass, String containerName, String abKey,
                                boolean needCache) {
        T value = null;
        try {
            JsonElement jsonElement = mABValueProvider.getJsonElement(abKey);
            Field defaultField = null;
            // Unlike the other lookups this takes the first Group field regardless of isDefault,
            // so field order decides the parse type.
            for (Field field : containerClass.getDeclaredFields()) {
                if (field.getAnnotation(Group.class) != null) {
                    defaultField = field;
                    break;
                }
            }
            // With no Group field, defaultField is null and this throws; the catch logs it and the
            // method returns null.
            value = (T) GsonHolder.getGson().fromJson(jsonElement, defaultField.getType());
            saveInCache(abKey, needCache, value);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return value;
    }

    // Intentionally does nothing.
    public void emptyMethod(Class containerClassName) {

    }

    /**
     * save the {@link JsonObject} to the DataCenter
     *
     * @param abObject the object which contain all ab settings
     */
    public boolean saveABValue(JsonObject abObject) {
        // The memory cache of SettingsDataCenter is cleared before saving so that hasValue and later
        // reads see the new object; mABCaches here is not cleared, so cached keys keep their old
        // values until removed.
        mABObject = abObject;
        SettingsDataCenter.getInstance().clearMemoryCache();
        return AbMockSettingsSaver.saveSettings(abObject);
    }

    private void doPrintGetValue(String abKey, Object targetValue, String tag) {
        ABMockCore.getInstance().recordValue(abKey, targetValue, tag);
    }

    @Deprecated
    public JsonObject getDebugJsonObject() {
        return mABObject;
    }

    /**
     * Every typed getter checks this per call, so switching V3 on or off takes effect on the next
     * read; V3 reads go to ConfigCenter and never touch mABCaches or the mock lookup here.
     */
    private boolean useV3() {
        return ABMockCore.getInstance().isV3Enabled();
    }

    public Map<String, Object> getABCaches() {
        // Returns the live map, not a copy; callers that change it change what the getters return.
        return mABCaches;
    }
}
