/*
 * Pairs an error view that can be shown with a listener it calls back when the user asks to retry.
 */
package com.bytedance.lifeservice.crm.multimedia_impl.video.ui.layer.loadfail;

import kotlin.Metadata;

@Metadata
public interface LoadFailContract {

    @Metadata
    public interface Listener {
        void onRetry();
    }

    @Metadata
    public interface View {
        void setCallback(Listener listener);

        void show();
    }
}
