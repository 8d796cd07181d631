/*
 * Adapter base that appends one footer row after the content while showFooter is true. Subclasses
 * supply the content count and may override getContentViewType. The footer is recognised by the
 * view type Integer.MIN_VALUE.
 */
package com.ss.android.ugc.aweme.common.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public abstract class RecyclerViewWithFooterAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect quickRedirect;
    protected boolean showFooter = true;

    public abstract int getContentCount();

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, quickRedirect, false, 26764);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The footer sits at position getContentCount(), so with 4 content items it is position 4.
        // With showFooter false, every position gets a content view type.
        return (!this.showFooter || position != getContentCount()) ? getContentViewType(position) : Integer.MIN_VALUE;
    }

    /**
     * Override to set ViewType for content, return anything but Integer.MIN_VALUE
     *
     * @param pos content position
     * @return 0 as default content view type;
     */
    public int getContentViewType(int pos) {
        return 0;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 26766);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Adds one row for the footer, so 4 content items give 5 rows.
        return this.showFooter ? getContentCount() + 1 : getContentCount();
    }
}
