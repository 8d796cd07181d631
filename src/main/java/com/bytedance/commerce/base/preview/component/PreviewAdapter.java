/*
 * The viewer calls attach with its root layout and host, then bindViewPager with its pager, and
 * detach once the dialog is dismissed.
 */
package com.bytedance.commerce.base.preview.component;

import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Stands in for the preview SDK's top bar hook: a bar laid over the viewer and bound to its pager.
 */
public interface PreviewAdapter {
    void attach(FrameLayout owner, PreviewHost previewHost);

    void bindViewPager(ViewPager viewPager);

    void hide();

    void detach();
}
