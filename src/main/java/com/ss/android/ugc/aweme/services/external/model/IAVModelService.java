/*
 * Gathers four model-service accessors, giving callers one entry point to the publish-manager,
 * publish, short-video and publish-edit model services.
 */
package com.ss.android.ugc.aweme.services.external.model;

public interface IAVModelService {
    IAvPublishManagerModelService publishManagerModelService();

    IAvPublishModelService publishModelService();

    IAvShortVideoService shortVideoService();

    IAvVideoPublishEditModelService videoPublishEditModelService();
}
