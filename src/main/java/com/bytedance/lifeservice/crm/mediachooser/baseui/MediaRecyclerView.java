/*
 * RecyclerView with one added flag: setting it turns nested scrolling off, and clearing it turns
 * nested scrolling back on.
 */
package com.bytedance.lifeservice.crm.mediachooser.baseui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class MediaRecyclerView extends RecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean forceDisableNestedScroll;

    public final boolean getForceDisableNestedScroll() {
        return forceDisableNestedScroll;
    }

    /**
     * Right after this call the flag and the nested-scrolling state are opposite; changing nested
     * scrolling by other means leaves the flag as it was.
     */
    public final void setForceDisableNestedScroll(boolean value) {
        if (PatchProxy.proxy(new Object[]{value ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4609).isSupported) {
            return;
        }
        forceDisableNestedScroll = value;
        setNestedScrollingEnabled(!value);
    }

    public MediaRecyclerView(Context context) {
        super(context);
    }

    public MediaRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected MediaRecyclerView() {
        super(null);
    }
}
