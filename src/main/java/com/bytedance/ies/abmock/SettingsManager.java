/*
 * Singleton front end for reading typed settings. Each getter first checks ABMockCore's V3 switch
 * and, when it is on, hands the call to ConfigCenter. Otherwise it looks for a mock value, then
 * reads the store given to init, and reports the result through ABMockCore. Class-based lookups
 * take the key from the class's @SettingsKey annotation, and take the value type and default from
 * its @Group-annotated fields by reflection. saveSettingsValue writes new settings, drops the
 * memory cache and notifies registered callbacks on the main thread. init must run before the
 * non-V3 read paths, because they dereference the store.
 */
package com.bytedance.ies.abmock;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.ies.abmock.annotations.Group;
import com.bytedance.ies.abmock.datacenter.SettingsAccessor;
import com.bytedance.ies.abmock.datacenter.SettingsDataCenter;
import com.bytedance.ies.abmock.settings.SettingsKey;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class SettingsManager {

    private static volatile SettingsManager sInstance = null;

    /**
     * Set only by init and null until then.
     */
    private SettingsAccessor mSettingsValueProvider;

    /**
     * Guarded by synchronizing on the list itself in register, unregister and collect.
     */
    private List<ConfigurationCallbacks> mConfigurationCallbacks;

    private SettingsManager() {
        mConfigurationCallbacks = new ArrayList<>();
    }

    public static SettingsManager getInstance() {
        if (sInstance == null) {
            synchronized (SettingsManager.class) {
                if (sInstance == null) {
                    sInstance = new SettingsManager();
                }
            }
        }
        return sInstance;
    }

    public void init(SettingsAccessor settingsValueProvider) {
        mSettingsValueProvider = settingsValueProvider;
    }

    public boolean getBooleanValue(Class clz) {
        if (useV3()) {
            return ConfigCenter.getInstance().getBooleanValue(clz);
        }
        try {
            return getValue(clz);
        } catch (Throwable t) {
            return false;
        }
    }

    @Deprecated
    public boolean getBooleanValue(String key, boolean defValue) {
        if (useV3()) {
            return ConfigCenter.getInstance().getBooleanValue(key, defValue, false);
        }
        Boolean mockValue = getMockValue(key);
        if (mockValue != null) {
            doPrintGetValue(key, mockValue, "Settings");
            return mockValue;
        }
        Boolean value = getSettingsValueProvider().getBooleanFromStore(key, defValue);
        doPrintGetValue(key, value, "Settings");
        return value;
    }

    /**
     * Same as getBooleanValue(Class): a null result or any failure yields 0.
     */
    public int getIntValue(Class clz) {
        if (useV3()) {
            return ConfigCenter.getInstance().getIntValue(clz);
        }
        try {
            return getValue(clz);
        } catch (Throwable t) {
            return 0;
        }
    }

    @Deprecated
    public int getIntValue(String key, int defValue) {
        if (useV3()) {
            return ConfigCenter.getInstance().getIntValue(key, defValue, false);
        }
        Integer mockValue = getMockValue(key);
        if (mockValue != null) {
            doPrintGetValue(key, mockValue, "Settings");
            return mockValue;
        }
        Integer value = getSettingsValueProvider().getIntFromStore(key, defValue);
        doPrintGetValue(key, value, "Settings");
        return value;
    }

    public long getLongValue(Class clz) {
        if (useV3()) {
            return ConfigCenter.getInstance().getLongValue(clz);
        }
        try {
            return getValue(clz);
        } catch (Throwable t) {
            return 0L;
        }
    }

    @Deprecated
    public long getLongValue(String key, long defValue) {
        if (useV3()) {
            return ConfigCenter.getInstance().getLongValue(key, defValue, false);
        }
        Long mockValue = getMockValue(key);
        if (mockValue != null) {
            doPrintGetValue(key, mockValue, "Settings");
            return mockValue;
        }
        Long value = getSettingsValueProvider().getLong(key, defValue);
        doPrintGetValue(key, value, "Settings");
        return value;
    }

    public float getFloatValue(Class clz) {
        if (useV3()) {
            return ConfigCenter.getInstance().getFloatValue(clz);
        }
        try {
            return getValue(clz);
        } catch (Throwable t) {
            return 0.0f;
        }
    }

    @Deprecated
    public float getFloatValue(String key, float defValue) {
        if (useV3()) {
            return ConfigCenter.getInstance().getFloatValue(key, defValue, false);
        }
        Float mockValue = getMockValue(key);
        if (mockValue != null) {
            doPrintGetValue(key, mockValue, "Settings");
            return mockValue;
        }
        Float value = getSettingsValueProvider().getFloat(key, defValue);
        doPrintGetValue(key, value, "Settings");
        return value;
    }

    public double getDoubleValue(Class clz) {
        if (useV3()) {
            return ConfigCenter.getInstance().getDoubleValue(clz);
        }
        try {
            return getValue(clz);
        } catch (Throwable t) {
            return 0.0d;
        }
    }

    @Deprecated
    public double getDoubleValue(String key, double defValue) {
        if (useV3()) {
            return ConfigCenter.getInstance().getDoubleValue(key, defValue, false);
        }
        Double mockValue = getMockValue(key);
        if (mockValue != null) {
            doPrintGetValue(key, mockValue, "Settings");
            return mockValue;
        }
        Double value = getSettingsValueProvider().getDouble(key, defValue);
        doPrintGetValue(key, value, "Settings");
        return value;
    }

    /**
     * Unlike the numeric getters, a null from getValue is returned as null. Only a thrown failure
     * yields the empty string.
     */
    public String getStringValue(Class clz) {
        if (useV3()) {
            return ConfigCenter.getInstance().getStringValue(clz);
        }
        String value = null;
        try {
            value = getValue(clz);
        } catch (Throwable t) {
            return "";
        }
        return value;
    }

    @Deprecated
    public String getStringValue(String key, String defValue) {
        if (useV3()) {
            return ConfigCenter.getInstance().getStringValue(key, defValue, false);
        }
        String mockValue = getMockValue(key);
        if (mockValue != null) {
            doPrintGetValue(key, mockValue, "Settings");
            return mockValue;
        }
        String value = getSettingsValueProvider().getStringFromStore(key, defValue);
        doPrintGetValue(key, value, "Settings");
        return value;
    }

    /**
     * Returns null unless mocking and the mock value provider are both enabled. The unchecked cast to T fails
     * at the caller if the mock type differs.
     */
    private <T> T getMockValue(String keyName) {
        //if not in abmock environment, return null
        if (ABMockCore.getInstance().isMockEnabled()
                && ABMockCore.getInstance().getMockValueProvider().isEnabled()) {
            // The && short-circuit means getMockValueProvider is called only after mocking is on.
            // That matters because NoOpDataCenterListener returns a null provider.
            Object mockResult = ABMockCore.getInstance().getMockValueProvider().getMockValue(keyName);
            if (mockResult != null) {
                MockLog.log(keyName + " use mock data!!");
                return (T) mockResult;
            }
        }
        return null;
    }

    @Deprecated
    public <T> T getValue(Class clz) throws Throwable {
        if (useV3()) {
            return ConfigCenter.getInstance().getValue(clz);
        }
        SettingsKey annotation = (SettingsKey) clz.getAnnotation(SettingsKey.class);
        if (annotation == null) {
            throw new Throwable();
        }
        String name = annotation.value();
        Object mockValue = getMockValue(name);
        if (mockValue != null) {
            doPrintGetValue(name, mockValue, "Settings");
            return (T)mockValue;
        }
        Object saveValue;
        if (SettingsSaver.isEnabled()) {
            saveValue = getValueFromKeva(clz, name);
        } else {
            saveValue = getDebugValue(clz, name);
        }
        doPrintGetValue(name, saveValue, "Settings");
        return transformValue(clz, name, saveValue);
    }

    public <T> T getValueSafely(Class clz) {
        T result = null;
        try {
            result = getValue(clz);
            if (result == null) {
                SettingsKey key = (SettingsKey)clz.getAnnotation(SettingsKey.class);
                String name = key != null ? key.value() : null;
                if (!this.mSettingsValueProvider.hasKey(name)) {
                    result = getCustomTypeDefaultValue(clz);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            result = getCustomTypeDefaultValue(clz);
        }
        return result;
    }

    private <T> T getCustomTypeDefaultValue(Class clz) {
        Field[] fields = clz.getDeclaredFields();
        if (fields != null) {
            Field defaultField = null;
            Field targetField;
            Group annotation;
            List<Field> candidates = new ArrayList<>();
            for (Field field : fields) {
                annotation = field.getAnnotation(Group.class);
                if (annotation != null) {
                    candidates.add(field);
                    if (annotation.isDefault()) {
                        defaultField = field;
                    }
                }
            }
            if (defaultField != null) {
                targetField = defaultField;
            } else {
                targetField = candidates.size() == 1 ? candidates.get(0) : null;
            }
            if (targetField != null) {
                targetField.setAccessible(true);
                if ((targetField.getModifiers() & Modifier.STATIC) != Modifier.STATIC) {
                    return null;
                }
                try {
                    return (T) targetField.get(null);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private Object getValueFromKeva(Class clz, String name) throws IllegalAccessException {
        Object saveValue = null;
        Field[] declaredFields = clz.getDeclaredFields();
        Field target = null;
        Group annotation;
        for (Field field : declaredFields) {
            annotation = field.getAnnotation(Group.class);
            if (annotation != null) {
                if (annotation.isDefault()) {
                    target = field;
                    break;
                } else {
                    target = field;
                }
            }
        }
        if (target != null) {
            target.setAccessible(true);
            switch (target.getType().getName()) {
                case "boolean":
                    saveValue = getSettingsValueProvider().getBooleanFromStore(name, (Boolean)target.get(null));
                    break;
                case "long":
                    saveValue = getSettingsValueProvider().getLong(name, (Long)target.get(null));
                    break;
                case "int":
                    saveValue = getSettingsValueProvider().getIntFromStore(name, (Integer)target.get(null));
                    break;
                case "float":
                    saveValue = getSettingsValueProvider().getFloat(name, (Float)target.get(null));
                    break;
                case "double":
                    saveValue = getSettingsValueProvider().getDouble(name, (Double)target.get(null));
                    break;
                case "java.lang.String":
                    saveValue = getSettingsValueProvider().getStringFromStore(name, (String)target.get(null));
                    break;
                case "[Ljava.lang.String;":
                    saveValue = getSettingsValueProvider().getStringArrayFromStore(name);
                break;
                default:
                    saveValue = getSettingsValueProvider().getObjectFromStore(name, target.getType());
                    break;
            }
        }
        return saveValue;
    }

    /**
     * Skips the annotation lookup: the caller supplies the key and the target class directly.
     */
    @Deprecated
    public <T> T getValue(String name, Class valueClass) throws Throwable {
        Object result = invokeGetValue(name, valueClass);
        doPrintGetValue(name, result, "Settings");
        return (T) result;
    }

    /**
     * targetType is the fallback. It is kept when the read throws, or when it yields null for a
     * key the store does not hold.
     */
    @Deprecated
    public <T> T getValueSafely(String key, Class valueClass, Object targetType) {
        Object result = targetType;
        try {
            Object value = getValue(key, valueClass);
            if (value != null || mSettingsValueProvider.hasKey(key)) {
                result = value;
            }
        } catch (Throwable e) {
            // 利用try-catch机制规避异常
        }
        return (T) result;
    }

    /**
     * The mock value is checked first, even on the V3 path. String[] goes to the array reader or
     * to the ConfigCenter overload that takes no class. Other classes pass valueClass through.
     */
    private <T> T invokeGetValue(String key, Class valueClass) throws Throwable {
        T mockResult = getMockValue(key);
        if (mockResult != null) {
            return mockResult;
        }
        if (valueClass == String[].class) {
            if (useV3()) {
                return ConfigCenter.getInstance().getValue(key, false);
            }
            return (T) getSettingsValueProvider().getStringArrayFromStore(key);
        }
        if (useV3()) {
            return ConfigCenter.getInstance().getValue(key, false, valueClass);
        }
        return (T) getSettingsValueProvider().getObjectFromStore(key, valueClass);
    }

    public void emptyMethod(Class settings) {
    }

    public void registerConfigurationCallbacks(ConfigurationCallbacks callback) {
        synchronized (mConfigurationCallbacks) {
            mConfigurationCallbacks.add(callback);
        }
    }

    public void unregisterConfigurationCallbacks(ConfigurationCallbacks callback) {
        synchronized (mConfigurationCallbacks) {
            mConfigurationCallbacks.remove(callback);
        }
    }

    /**
     * Copies the list under the lock so callbacks can run, and can register or unregister, without
     * holding it. Returns null rather than an empty array when no callbacks are registered.
     */
    private Object[] collectConfigurationCallbacks() {
        synchronized (mConfigurationCallbacks) {
            if (mConfigurationCallbacks.size() > 0) {
                return mConfigurationCallbacks.toArray();
            }
            return null;
        }
    }

    private <T> T transformValue(Class clz, String key, Object value) throws Throwable {
        if (value == null) {
            //SP中存在key，但是value为null，直接返回value
            if (SettingsDataCenter.getInstance().hasValue(key, false)) {
                return null;
            }
            //SP中不存在key，返回默认值
            Field[] declaredFields = clz.getDeclaredFields();
            Field defaultField = null;
            for (Field field : declaredFields) {
                Group annotation = field.getAnnotation(Group.class);
                if (annotation != null && (defaultField == null || annotation.isDefault())) {
                    defaultField = field;
                    if (annotation.isDefault()) {
                        break;
                    }
                }
            }
            if (defaultField != null) {
                defaultField.setAccessible(true);
                return (T) defaultField.get(value);
            }
            throw new Throwable();
        }
        if (isCommonUseType(value)) {
            return (T) value;
        }
        Field[] declaredFields = clz.getDeclaredFields();
        for (Field field : declaredFields) {
            Group annotation = field.getAnnotation(Group.class);
            if (annotation != null) {
                return (T) JsonConverter.fromJson(GsonHolder.getGson().toJson(value), field.getType());
            }
        }
        throw new Throwable();
    }

    public Class getFieldClass(Class spClass) {
        Field[] fields = spClass.getDeclaredFields();
        for (Field f : fields) {
            Group annotation = f.getAnnotation(Group.class);
            if (annotation != null) {
                return f.getType();
            }
        }
        return null;
    }

    /**
     * Short, Byte, Character and arrays are not in this list, so transformValue sends them through
     * JSON conversion.
     */
    public boolean isCommonUseType(Object value) {
        if (value instanceof String) {
            return true;
        }
        if (value instanceof Boolean) {
            return true;
        }
        if (value instanceof Long) {
            return true;
        }
        if (value instanceof Integer) {
            return true;
        }
        if (value instanceof Float) {
            return true;
        }
        if (value instanceof Double) {
            return true;
        }
        return false;
    }

    public SettingsAccessor getSettingsValueProvider() {
        return mSettingsValueProvider;
    }

    private <T> T getDebugValue(Class clz, String name) {
        T result = null;
        try {
            JsonElement jsonElement = getSettingsValueProvider().getJsonElement(name);
            Field[] declaredFields = clz.getDeclaredFields();
            Field mField = null;
            for (Field field : declaredFields) {
                Group annotation = field.getAnnotation(Group.class);
                if (annotation != null) {
                    mField = field;
                    break;
                }
            }
            result = (T) GsonHolder.getGson().fromJson(jsonElement, mField.getType());
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return result;
    }

    /**
     * save settings and notify configuration callbacks
     */
    public boolean saveSettingsValue(JsonObject jsonObject) {
        // The cache is dropped before callbacks are posted, so onChanged handlers run after the
        // old in-memory copy is gone.
        boolean result = SettingsSaver.saveSettings(jsonObject);
        clearCache();
        notifyCallback();
        return result;
    }

    /**
     * clear in-memory settings, usually should be called when settings are saved.
     */
    public void clearCache() {
        SettingsDataCenter.getInstance().clearMemoryCache();
    }

    /**
     * The callbacks are not called on the calling thread. The task is posted to the main looper,
     * and the callback list is copied when that task runs, not when notifyCallback is called.
     */
    public void notifyCallback() {
        // callbacks run on the main thread
        new Handler(Looper.getMainLooper()).post(() -> {
            Object[] objects = collectConfigurationCallbacks();
            if (objects != null) {
                for (Object o : objects) {
                    ((ConfigurationCallbacks) o).onChanged();
                }
            }
        });
    }

    /**
     * should not use this method
     */
    @Deprecated
    public void doPrintGetValue(String key, Object value, String source) {
        // Passes source as the paramType argument of recordValue. Nothing is recorded until
        // ABMockCore has a data center.
        ABMockCore.getInstance().recordValue(key, value, source);
    }

    /**
     * Reads ABMockCore's cached V3 flag, so the path chosen on the first call holds for every
     * later read.
     */
    private boolean useV3() {
        return ABMockCore.getInstance().isV3Enabled();
    }

}
