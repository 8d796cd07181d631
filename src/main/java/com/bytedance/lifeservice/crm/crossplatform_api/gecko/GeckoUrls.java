/*
 * Groups the three environment access-key strings as constants; the private constructor keeps the
 * holder from being instantiated.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.gecko;

/**
 * Offline-package access keys per environment; each also names the key's offline directory.
 */
public final class GeckoUrls {
    public static final String ONLINE_ACCESS_KEY = "ls_offline_online";
    public static final String TEST_ACCESS_KEY = "ls_offline_test";
    public static final String BOE_ACCESS_KEY = "ls_offline_boe";

    private GeckoUrls() {
    }
}
