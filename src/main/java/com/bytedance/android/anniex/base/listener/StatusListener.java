/*
 * Receives the URL whose load either failed or succeeded.
 */
package com.bytedance.android.anniex.base.listener;

import kotlin.Metadata;

@Metadata
public interface StatusListener {
    void onLoadFailed(String url);

    void onLoadSuccess(String url);
}
