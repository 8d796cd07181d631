/*
 * Callbacks reporting success or failure, with its error, of loading a uri into a kit view.
 */
package com.bytedance.ies.bullet.service.base;

public interface ILoadUriListener {
    void onLoadSuccess(String uri, IKitViewService uiService);

    void onLoadFailed(String uri, IKitViewService uiService, Throwable error);
}
