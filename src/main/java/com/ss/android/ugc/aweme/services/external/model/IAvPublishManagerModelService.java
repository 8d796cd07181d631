/*
 * Exposes a publish-manager error toast string and an AVNationalTask object to callers.
 */
package com.ss.android.ugc.aweme.services.external.model;

import com.ss.android.ugc.aweme.shortvideo.AVNationalTask;

public interface IAvPublishManagerModelService {
    String getTcDowngradeErrorToast();

    AVNationalTask getAVNationalTask();
}
