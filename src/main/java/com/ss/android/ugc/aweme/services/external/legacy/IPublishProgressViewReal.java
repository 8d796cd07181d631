/*
 * Drives a publish progress view through show, hide and dismiss, and through progress updates that
 * carry the PublishModel.
 */
package com.ss.android.ugc.aweme.services.external.legacy;

import com.ss.android.ugc.aweme.shortvideo.publish.PublishModel;

public interface IPublishProgressViewReal {
    void realShow();

    void realHide();

    void realDismiss();

    void realProgress(int progress, PublishModel publishModel);

}
