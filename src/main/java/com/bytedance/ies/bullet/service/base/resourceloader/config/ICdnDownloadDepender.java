/*
 * Downloads a resource file from a URL with a flag and task config, reporting through the
 * listener.
 */
package com.bytedance.ies.bullet.service.base.resourceloader.config;

public interface ICdnDownloadDepender {
    void downloadResourceFile(String url, boolean flag, TaskConfig config, ResourceLoadListener listener);
}
