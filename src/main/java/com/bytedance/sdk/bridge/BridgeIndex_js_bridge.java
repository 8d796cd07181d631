/*
 * Lazily registers six bridge names, all served by PageBridge, so that a caller can resolve a
 * bridge name to a reflected method. The first call to getSubscriberInfoMap fills the static
 * name-to-class map. A known name then triggers putSubscriberInfoMap, which registers all six
 * methods through putSubscriberInfo, and the whole cache is copied into the caller's map. Because
 * every name points to PageBridge, asking for any one of them registers all six. The static maps
 * are shared by every instance, so registrations made through one index object are visible through
 * all of them.
 */
package com.bytedance.sdk.bridge;

import com.bytedance.sdk.bridge.model.IBridgeContext;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Bridge Index com.bytedance.sdk.bridge.js
 */
public class BridgeIndex_js_bridge implements IBridgeIndex {

    private static Map<Class<?>, SubscriberInfo> sSubscriberInfoMap = new HashMap();

    private static Map<String, Class<?>> sClassNameMap = new HashMap();

    public BridgeIndex_js_bridge() {
    }

    public void putSubscriberInfoMap(Class<?> cls) {
        if (cls.equals(com.bytedance.sdk.bridge.js.PageBridge.class)) {
            try {
                // An empty descriptor array matches the methods looked up with no argument types,
                // here and for the two swipe entries.
                putSubscriberInfo(com.bytedance.sdk.bridge.js.PageBridge.class, com.bytedance.sdk.bridge.js.PageBridge.class.getDeclaredMethod("close"), "close", "public", "ASYNC", new BridgeParamInfo[]{});
                // One descriptor per visibility method, matching its single IBridgeContext
                // argument.
                putSubscriberInfo(com.bytedance.sdk.bridge.js.PageBridge.class, com.bytedance.sdk.bridge.js.PageBridge.class.getDeclaredMethod("onPageVisible", IBridgeContext.class), "onPageVisible", "public", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1)});
                putSubscriberInfo(com.bytedance.sdk.bridge.js.PageBridge.class, com.bytedance.sdk.bridge.js.PageBridge.class.getDeclaredMethod("onPageInvisible", IBridgeContext.class), "onPageInvisible", "public", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1)});
                putSubscriberInfo(com.bytedance.sdk.bridge.js.PageBridge.class, com.bytedance.sdk.bridge.js.PageBridge.class.getDeclaredMethod("setSwipeEnabled"), "setSwipeEnabled", "public", "ASYNC", new BridgeParamInfo[]{});
                putSubscriberInfo(com.bytedance.sdk.bridge.js.PageBridge.class, com.bytedance.sdk.bridge.js.PageBridge.class.getDeclaredMethod("setSwipeDisabled"), "setSwipeDisabled", "public", "ASYNC", new BridgeParamInfo[]{});
                // setTitle is the only entry stored with "protected" access. Its "title"
                // descriptor carries "" where the JSONObject descriptor carries null, and the
                // JSONObject argument receives the whole parameter object under "__all_params__".
                putSubscriberInfo(com.bytedance.sdk.bridge.js.PageBridge.class, com.bytedance.sdk.bridge.js.PageBridge.class.getDeclaredMethod("setTitle", String.class, JSONObject.class), "setTitle", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(0, String.class, "title", "", false), new BridgeParamInfo(0, JSONObject.class, "__all_params__", null, false)});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                // If any of the six lookups throws, the class entry is removed, so the methods
                // already stored by this call are discarded too.
                sSubscriberInfoMap.remove(com.bytedance.sdk.bridge.js.PageBridge.class);
            }
        }

    }

    private static void putSubscriberInfo(Class<?> targetClass, Method method, String name, String access, String type, BridgeParamInfo[] bridgeParamInfos) {
        method.setAccessible(true);
        SubscriberInfo subscriberInfo;
        // Each class gets one SubscriberInfo, created on its first registration; later methods of
        // that class are added to it by bridge name.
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

        // This copies every class registered so far, not only the one for this name; a name
        // missing from the map adds nothing new.
        subscriberInfoMap.putAll(sSubscriberInfoMap);
    }

    private void getSubscriberClassMap() {
        try {
            sClassNameMap.put("close", com.bytedance.sdk.bridge.js.PageBridge.class);
            sClassNameMap.put("onPageVisible", com.bytedance.sdk.bridge.js.PageBridge.class);
            sClassNameMap.put("onPageInvisible", com.bytedance.sdk.bridge.js.PageBridge.class);
            sClassNameMap.put("setSwipeEnabled", com.bytedance.sdk.bridge.js.PageBridge.class);
            sClassNameMap.put("setSwipeDisabled", com.bytedance.sdk.bridge.js.PageBridge.class);
            sClassNameMap.put("setTitle", com.bytedance.sdk.bridge.js.PageBridge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getSubscriberClassMap(Map<String, Class<?>> subscriberClassMap) {
        // The name map is refilled before copying; re-putting the same six keys leaves the HashMap
        // contents unchanged.
        getSubscriberClassMap();
        subscriberClassMap.putAll(sClassNameMap);
    }
}
