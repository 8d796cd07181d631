package com.bytedance.bpea.entry.api.device.info;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.bytedance.bpea.entry.api.device.info";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 30060;
  public static final String VERSION_NAME = "0.3.0-rc.10";
  public static final String sdkName = "com.bytedance.bpea:bpea-entry-device-info";
  public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.bpea.entry.api.device.info";
}
