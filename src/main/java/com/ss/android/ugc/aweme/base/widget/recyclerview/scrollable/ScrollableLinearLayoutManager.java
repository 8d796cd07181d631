/*
 * A LinearLayoutManager whose scrolling in both directions is governed by one flag. Each canScroll
 * override ANDs the flag with the base class answer, so the flag can only narrow scrolling and
 * never enable an axis the orientation forbids. The flag starts false, so scrolling stays off
 * until setScrollEnabled(true) is called.
 */
package com.ss.android.ugc.aweme.base.widget.recyclerview.scrollable;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class ScrollableLinearLayoutManager extends LinearLayoutManager {

    /**
     * Hotfix redirect checked at the start of each override. When the proxy reports the call as
     * handled, its result is returned instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean scrollEnabled;

    public ScrollableLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25845);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // False whenever the flag is off. With it on, the base result decides, which for a
        // horizontal list is false here.
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25844);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Mirrors canScrollVertically for the other axis, gated by the same single flag.
        return scrollEnabled && super.canScrollHorizontally();
    }
}
