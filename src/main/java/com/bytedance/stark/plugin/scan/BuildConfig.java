package com.bytedance.stark.plugin.scan;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.stark.plugin.scan";
  public static final String BUILD_TYPE = "release";
  public static final String HDT_VERSION = "2.2.3";
}
