/*
 * Receives the outcome of IResourceLoadStrategy.checkUpdate, together with the keys that the
 * update concerned.
 */
package com.bytedance.ies.android.rifle.initializer.depend.global;

import java.util.List;

import kotlin.Metadata;

@Metadata
public interface OnUpdateListener {
    void onUpdateFailed(List<String> keys, Throwable error);

    void onUpdateSuccess(List<String> keys, String result);
}
