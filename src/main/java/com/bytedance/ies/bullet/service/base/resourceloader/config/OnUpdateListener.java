/*
 * Callback for an update over a list of keys, reporting either a throwable error or a result
 * string.
 */
package com.bytedance.ies.bullet.service.base.resourceloader.config;

import java.util.List;

public interface OnUpdateListener {
    void onUpdateFailed(List<String> keys, Throwable error);

    void onUpdateSuccess(List<String> keys, String result);
}
