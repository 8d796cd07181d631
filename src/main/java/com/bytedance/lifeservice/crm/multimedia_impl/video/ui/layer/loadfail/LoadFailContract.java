package com.bytedance.lifeservice.crm.multimedia_impl.video.ui.layer.loadfail;

import kotlin.i;

/**
 * Ties the load-fail layer to its view so that either side can be swapped.
 */
@i
public interface LoadFailContract {

    @i
    public interface Listener {
        void onRetry();
    }

    @i
    public interface View {
        void setCallback(Listener listener);

        void show();
    }
}
