/*
 * Publish-model contract that reports an init check status and nearby-dialog visibility, and
 * accepts creator-weekly identifiers.
 */
package com.ss.android.ugc.aweme.services.external.model;

public interface IAvPublishModelService {

    int getInitCheckStatus();

    boolean isPublishNearbyDialogShowing();

    void setCreatorWeeklyCreateId(String createId);

    void setCreatorWeeklyFile(String file);
}
