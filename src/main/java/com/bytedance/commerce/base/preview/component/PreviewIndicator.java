/*
 * A viewer calls attachLoading with a page's layout first, then showLoading and hideLoading by
 * that same page position.
 */
package com.bytedance.commerce.base.preview.component;

import android.widget.FrameLayout;

/**
 * Stands in for the preview SDK's per-page loading hook: a loading view over a page until its image is shown.
 */
public interface PreviewIndicator {
    void attachLoading(int pos, FrameLayout layout);

    void showLoading(int pos);

    void hideLoading(int pos);
}
