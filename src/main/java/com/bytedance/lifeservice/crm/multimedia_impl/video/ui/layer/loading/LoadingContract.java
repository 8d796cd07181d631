/*
 * Declares the show and hide contract that the loading layer drives.
 */
package com.bytedance.lifeservice.crm.multimedia_impl.video.ui.layer.loading;

public interface LoadingContract {

    public interface LoadingView {
        public void show();

        public void hide();
    }
}
