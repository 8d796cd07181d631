/*
 * Supplies one access key string; OfflineBundleManager implements it and caches the key.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.gecko2;

public interface AccessKeyProvider {
    String getAccessKey();
}
