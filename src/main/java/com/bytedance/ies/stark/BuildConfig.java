package com.bytedance.ies.stark;

public final class BuildConfig {
    public static final String BUILD_TYPE = "release"; //$NON-NLS-1$
    public static final boolean DEBUG = false;
    public static final String HDT_VERSION = "2.2.3"; //$NON-NLS-1$
    public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.ies.stark"; //$NON-NLS-1$

}
