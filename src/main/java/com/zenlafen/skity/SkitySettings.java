/*
 * Static native getters and setters for two process-wide flags: the shared image cache and the
 * theme font.
 */
package com.zenlafen.skity;

public class SkitySettings {
  public static native boolean nativeGetEnableSharedImageCache();
  public static native void nativeSetEnableSharedImageCache(boolean enable);
  public static native boolean nativeGetEnableThemeFont();
  public static native void nativeSetEnableThemeFont(boolean enable);
}
