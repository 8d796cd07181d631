package com.bytedance.lifeservice.crm.crossplatform_api.gecko2;

/**
 * Offline-package client of one access key, rooted at its offline directory.
 */
public class GeckoClient2 {
    private final String accessKey;
    private final String rootDir;

    public GeckoClient2(String accessKey, String rootDir) {
        this.accessKey = accessKey;
        this.rootDir = rootDir;
    }
}
