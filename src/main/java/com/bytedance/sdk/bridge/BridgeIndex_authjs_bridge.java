/*
 * Lazily registers the two bridge names "config" and "app.config", both served by
 * AuthConfigBridge, so that a caller can resolve a bridge name to a reflected method. On first
 * use, getSubscriberInfoMap fills the static name-to-class map. It then registers the requested
 * name's class through putSubscriberInfoMap and putSubscriberInfo, and copies every cached class
 * entry into the caller's map. Both static maps are shared by all instances.
 */
package com.bytedance.sdk.bridge;

import com.bytedance.sdk.bridge.model.IBridgeContext;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Bridge Index com.bytedance.sdk.bridge.js.auth
 */
public class BridgeIndex_authjs_bridge implements IBridgeIndex {

    private static Map<Class<?>, SubscriberInfo> sSubscriberInfoMap = new HashMap();

    private static Map<String, Class<?>> sClassNameMap = new HashMap();

    public BridgeIndex_authjs_bridge() {
    }

    public void putSubscriberInfoMap(Class<?> cls) {
        if (cls.equals(com.bytedance.sdk.bridge.js.auth.AuthConfigBridge.class)) {
            try {
                // Both names map to the same class, so looking up either one registers both
                // methods. The first descriptor lines up with the IBridgeContext argument, and the
                // second with the JSONObject argument, which receives the whole parameter object
                // under "__all_params__".
                putSubscriberInfo(com.bytedance.sdk.bridge.js.auth.AuthConfigBridge.class, com.bytedance.sdk.bridge.js.auth.AuthConfigBridge.class.getDeclaredMethod("config", IBridgeContext.class, JSONObject.class), "config", "public", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, JSONObject.class, "__all_params__", null, false)});
                putSubscriberInfo(com.bytedance.sdk.bridge.js.auth.AuthConfigBridge.class, com.bytedance.sdk.bridge.js.auth.AuthConfigBridge.class.getDeclaredMethod("appConfig", IBridgeContext.class, JSONObject.class), "app.config", "public", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, JSONObject.class, "__all_params__", null, false)});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                // Removing the class entry means a failed lookup leaves no half-registered class,
                // even when "config" was stored before "appConfig" was not found.
                sSubscriberInfoMap.remove(com.bytedance.sdk.bridge.js.auth.AuthConfigBridge.class);
            }
        }

    }

    private static void putSubscriberInfo(Class<?> targetClass, Method method, String name, String access, String type, BridgeParamInfo[] bridgeParamInfos) {
        method.setAccessible(true);
        SubscriberInfo subscriberInfo;
        // Each class gets one SubscriberInfo, created on its first registration; later methods of
        // the same class are added to it by bridge name.
        if (sSubscriberInfoMap.containsKey(targetClass)) {
            subscriberInfo = sSubscriberInfoMap.get(targetClass);
        } else {
            subscriberInfo = new SubscriberInfo();
            sSubscriberInfoMap.put(targetClass, subscriberInfo);
        }
        subscriberInfo.putMethodInfo(name, new BridgeMethodInfo(method, name, access, type, bridgeParamInfos));
    }

    @Override
    public void getSubscriberInfoMap(Map<Class<?>, SubscriberInfo> subscriberInfoMap, String method) {
        if (sClassNameMap.isEmpty()) {
            getSubscriberClassMap();
        }

        if (sClassNameMap.containsKey(method)) {
            putSubscriberInfoMap(sClassNameMap.get(method));
        }

        // This copies all classes registered so far, not only the one for this name, so entries
        // from earlier calls also reach the caller; an unknown name adds nothing new.
        subscriberInfoMap.putAll(sSubscriberInfoMap);
    }

    private void getSubscriberClassMap() {
        try {
            sClassNameMap.put("config", com.bytedance.sdk.bridge.js.auth.AuthConfigBridge.class);
            sClassNameMap.put("app.config", com.bytedance.sdk.bridge.js.auth.AuthConfigBridge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getSubscriberClassMap(Map<String, Class<?>> subscriberClassMap) {
        getSubscriberClassMap();
        subscriberClassMap.putAll(sClassNameMap);
    }
}
