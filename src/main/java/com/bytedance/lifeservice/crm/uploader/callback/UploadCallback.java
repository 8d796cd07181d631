/*
 * Listener told either that token retrieval failed or given the received VideoTokenEntity.
 */
package com.bytedance.lifeservice.crm.uploader.callback;

import com.bytedance.lifeservice.crm.uploader.model.VideoTokenEntity;

import kotlin.Metadata;

@Metadata
public interface UploadCallback {
    void onFailure();

    void onTokenReceived(VideoTokenEntity videoTokenEntity);
}
