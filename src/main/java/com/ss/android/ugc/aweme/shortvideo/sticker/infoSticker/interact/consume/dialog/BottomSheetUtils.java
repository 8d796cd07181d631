/*
 * Holds a ViewPager page listener that asks a ViewPagerBottomSheetBehavior to refresh its
 * scrolling child whenever a new page is selected.
 */
package com.ss.android.ugc.aweme.shortvideo.sticker.infoSticker.interact.consume.dialog;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class BottomSheetUtils {

    private static class BottomSheetViewPagerListener extends ViewPager.SimpleOnPageChangeListener {
        public static ChangeQuickRedirect patchRedirect;

        private ViewPagerBottomSheetBehavior<View> bottomSheetBehavior;
        private ViewPager viewPager;

        @Override
        public void onPageSelected(int i) {
            // When PatchProxy.proxy reports isSupported, the method returns early and the refresh
            // is skipped.
            if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, patchRedirect, false, 36711).isSupported) {
                return;
            }
            // Posting queues the refresh on the pager's thread, so it runs after this selection
            // callback has returned rather than inside it.
            viewPager.post(bottomSheetBehavior::refreshScrollingChild);
        }

    }
}
