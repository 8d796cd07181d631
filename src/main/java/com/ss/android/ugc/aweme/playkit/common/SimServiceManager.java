/*
 * getService offers the call to PatchProxy first, then checks the name-keyed cache, then loads the
 * class with Class.forName and builds it with newInstance. Any exception, from an unknown name to
 * a throwing constructor, is logged at debug level. The call then returns null without caching, so
 * the next call retries.
 */
package com.ss.android.ugc.aweme.playkit.common;

import android.util.Log;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SimServiceManager {

  private static final Map<String, Object> services = new ConcurrentHashMap<>();

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Treats name as a fully qualified class name and caches one instance per name. Each class needs
   * a public no-argument constructor.
   */
  public static <T> T getService(String name) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] {name}, null, changeQuickRedirect, true, 33451);
    if (result.isSupported) {
      return (T) result.result;
    }
    try {
      Object service = services.get(name);
      // Without a lock, two threads missing at once can each create an instance, and the later put
      // wins.
      if (service != null) return (T)service;
      Class<?> clazz  = Class.forName(name);
      Object instance = clazz.newInstance();
      services.put(name, instance);
      // The unchecked cast means a wrong T fails only where the caller uses the result.
      return (T)instance;
    } catch (Exception e) {
      Log.d("SimServiceManager", "Get service error!!!!", e);
      return null;
    }
  }
}
