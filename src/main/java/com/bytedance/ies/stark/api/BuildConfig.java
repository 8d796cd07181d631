package com.bytedance.ies.stark.api;

public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String HDT_VERSION = "2.2.3";
    public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.ies.stark.api";

}
