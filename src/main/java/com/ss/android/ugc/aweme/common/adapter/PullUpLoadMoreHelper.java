/*
 * Touch listener that calls an OnLoadMoreListener when the user drags upward while the list is
 * already at its bottom. It only watches events in onInterceptTouchEvent and always returns false
 * there, so the RecyclerView keeps handling scrolling. Firing clears loadMoreArmed, so the
 * listener fires at most once until that flag is set true again.
 */
package com.ss.android.ugc.aweme.common.adapter;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class PullUpLoadMoreHelper implements RecyclerView.OnItemTouchListener {
    public static ChangeQuickRedirect quickRedirect;
    private RecyclerView recyclerView;
    private LoadMoreRecyclerViewAdapter.OnLoadMoreListener loadMoreListener;
    private int touchSlop;
    /**
     * Must be true for a trigger and is cleared after each trigger.
     */
    private boolean loadMoreArmed;
    private boolean touchDown;
    private float touchStartY;

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rv, e}, this, quickRedirect, false, 26761);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // ACTION_DOWN records where the drag began.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            this.touchStartY = e.getY();
            this.touchDown = true;
        }
        // canScrollVertically(1) being false means there is no further content below. Example:
        // touchStartY 800, current Y 760 and touchSlop 16 give 40 > 16, so the listener fires.
        if (this.recyclerView != null && this.loadMoreArmed && this.touchDown && !this.recyclerView.canScrollVertically(1) && this.touchStartY - e.getY() > ((float) this.touchSlop)) {
            if (this.loadMoreListener != null) {
                this.loadMoreListener.onLoadMore();
            }
            this.loadMoreArmed = false;
            this.touchDown = false;
        }
        return false;
    }
}
