/*
 * Single entry point that opens the publish page from an Activity using a PublishConfig.
 */
package com.ss.android.ugc.aweme.services.external.ui;

import android.app.Activity;

public interface IPublishPageService {
    void startPublish(Activity activity, PublishConfig publishConfig);
}
