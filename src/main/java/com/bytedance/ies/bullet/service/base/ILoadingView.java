/*
 * Loading indicator contract that can be shown, hidden and asked for its backing View.
 */
package com.bytedance.ies.bullet.service.base;

import android.view.View;

public interface ILoadingView {
    void show();

    void hide();

    View getView();

    /**
     * Default bodies only toggle the backing view's visibility; hide uses GONE, so the hidden view
     * also takes no layout space.
     */
    final class DefaultImpls {
        public static void show(ILoadingView loadingView) {
            loadingView.getView().setVisibility(View.VISIBLE);
        }

        public static void hide(ILoadingView loadingView) {
            loadingView.getView().setVisibility(View.GONE);
        }
    }
}
