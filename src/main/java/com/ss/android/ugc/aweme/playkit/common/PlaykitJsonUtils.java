/*
 * Each method first offers its call to PatchProxy with its own numeric id and the shared
 * changeQuickRedirect; when the result is supported, that result is returned and the body skipped.
 * Otherwise toJson and fromJson both go through the one Gson that getGson lazily makes.
 */
package com.ss.android.ugc.aweme.playkit.common;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.google.gson.Gson;

public class PlaykitJsonUtils {

  private static Gson gson = null;

  /**
   * Passed into every PatchProxy call here, so one field governs all three entry points.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  

  /**
   * Lazy init without synchronization, so concurrent first calls may create separate Gson
   * instances. The results are equivalent.
   */
  public static Gson getGson() {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 33456);
    if(result.isSupported){
      return (Gson) result.result;
    }
    if (gson == null) {
      gson = new Gson();
    }
    return gson;
  }


  /**
   * Delegates straight to Gson, so null serializes to the text "null".
   */
  public static String toJson(Object obj) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, 33457);
    if(result.isSupported){
      return (String) result.result;
    }


    return getGson().toJson(obj);
  }

  /**
   * Parse errors from Gson propagate to the caller unchanged. A null or empty json returns null.
   */
  public static <T> T fromJson(String json, Class<T> clazz) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{json, clazz}, null, changeQuickRedirect, true, 33455);
    if(result.isSupported){
      // Unchecked cast: a patched result of the wrong type surfaces as ClassCastException in the
      // caller.
      return (T) result.result;
    }
    return getGson().fromJson(json, clazz);
  }

}
