/*
 * Footer view that shows one of four children: idle for state 0, loading for 1, error for 2 and
 * empty for 3. It sizes itself to 0 dp while idle and to 45 dp otherwise. setState switches the
 * children's visibility and the height, then requests a layout so that onMeasure applies the new
 * height. addView covers an idle view attached after the state was already set.
 */
package com.ss.android.ugc.aweme.discover.adapter;

import android.view.View;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.ugc.aweme.common.widget.AbstractLoadingLayout;

public class DiscoverLoadingLayout extends AbstractLoadingLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    // height in dp; collapsed while in state 0
    private int loadingHeight;

    @Override
    public void onMeasure(int i, int i2) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(i), Integer.valueOf(i2)}, this, changeQuickRedirect, false, 27260).isSupported) {
            // Both dimensions are forced to EXACTLY: the parent's full width, and loadingHeight
            // converted from dp to pixels. For example, 45 dp at density 2 gives a height of 90
            // px.
            super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(i), 1073741824), MeasureSpec.makeMeasureSpec((int) UIUtils.dip2Px(getContext(), (float) this.loadingHeight), 1073741824));
        }
    }

    @Override
    public void addView(View view, int i, int i2) {
        if (!PatchProxy.proxy(new Object[]{view, Integer.valueOf(i), Integer.valueOf(i2)}, this, changeQuickRedirect, false, 27261).isSupported) {
            super.addView(view, i, i2);
            if (this.idleView == view) {
                // The idle view is made INVISIBLE rather than GONE outside state 0, matching
                // setState, so a late-added idle view does not show over another state.
                this.idleView.setVisibility(this.currentState != 0 ? 4 : 0);
            }
        }
    }

    @Override
    public void setState(int i, int i2) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(i), Integer.valueOf(i2)}, this, changeQuickRedirect, false, 27262).isSupported) {
            // The superclass runs first. The new state, i2, then drives the visibility of each
            // child.
            super.setState(i, i2);
            if (this.idleView != null) {
                // The idle view may be absent, so it is null-checked here. The other three views
                // are used without a check.
                this.idleView.setVisibility(i2 == 0 ? 0 : 4);
            }
            this.loadingView.setVisibility(i2 == 1 ? 0 : 8);
            this.errorView.setVisibility(i2 == 2 ? 0 : 8);
            this.emptyView.setVisibility(i2 == 3 ? 0 : 8);
            if (i2 == 0) {
                this.loadingHeight = 0;
            } else {
                this.loadingHeight = 45;
            }
            // The height changed without a size change from the parent, so a new layout is needed
            // for onMeasure to apply it.
            requestLayout();
        }
    }
}
