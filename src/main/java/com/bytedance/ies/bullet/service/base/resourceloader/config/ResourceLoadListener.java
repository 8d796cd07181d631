/*
 * Reports a resource load as either an error message or the LoadedResource.
 */
package com.bytedance.ies.bullet.service.base.resourceloader.config;

public interface ResourceLoadListener {
    void onFailed(String errorMessage);

    void onLoaded(LoadedResource resource);
}
