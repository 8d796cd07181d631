package com.bytedance.debugrouter;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.debugrouter";
  public static final String BUILD_TYPE = "release";

  public static final String DEBUGROUTER_VERSION = "3.0.6";
}
