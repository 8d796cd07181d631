/*
 * Six interchangeable checks, each returning the negation of BuildConfig.enable_lite, so all are
 * true exactly when lite is disabled.
 */
package com.zenlafen.flags;

import com.zenlafen.BuildConfig;

public class LiteFlags {
  public static boolean isLiteDisabled() {
    // enable_lite chains back to disable_nanbox, which is false here, so this returns true.
    return !BuildConfig.enable_lite;
  }

  public static boolean isNotLiteMode() {
    return !BuildConfig.enable_lite;
  }

  public static boolean isFullMode() {
    return !BuildConfig.enable_lite;
  }

  public static boolean isStandardRuntime() {
    return !BuildConfig.enable_lite;
  }

  public static boolean isNonLiteBuild() {
    return !BuildConfig.enable_lite;
  }

  public static boolean isClassicMode() {
    return !BuildConfig.enable_lite;
  }
}
