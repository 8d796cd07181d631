/*
 * Drives per-item animation state in a RecyclerView from its scroll callbacks. When the list
 * settles to idle, or reports a small idle-state scroll while the dynamic cover setting is on,
 * updateChildren picks the vertical or horizontal pass by layout orientation. Each pass measures
 * how much of every view-type-0 child lies within the list's on-screen bounds. It switches that
 * child's AnimationCallbacks on (setAnimating(true), onEnd) when more than three quarters shows,
 * and off (setAnimating(false), onStart) otherwise. Screen size is read once and cached, and the
 * location array is a scratch buffer shared by both passes.
 */
package com.ss.android.ugc.aweme.challenge.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.ss.android.ugc.aweme.common.adapter.AnimationCallbacks;
import com.ss.android.ugc.aweme.setting.DynamicCoverSetting;

public class OnAnimatedScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Hotfix hook: each method first offers its arguments to PatchProxy, and when the returned
     * result reports isSupported it returns that result or skips its own body.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Last idle-state scroll accepted by recordScroll, created lazily on first use; it lets
     * repeated identical callbacks be dropped.
     */
    private ScrollRecord lastScroll;
    /**
     * Scratch buffer filled by getLocationOnScreen: index 0 holds the list's screen x and index 1
     * its screen y.
     */
    private int[] location;
    /**
     * Screen sizes cached by initScreenWidth and initScreenHeight; 0 means not read yet.
     */
    private int screenHeight = 0;
    private int screenWidth = 0;
    /**
     * Scaled touch slop in pixels; onScrolled only refreshes children for scroll deltas no larger
     * than this.
     */
    private int touchSlop;

    public OnAnimatedScrollListener() {
        this.location = new int[2];
        this.lastScroll = null;
        this.touchSlop = 0;
        this.touchSlop = ViewConfiguration.get(AppContextManager.INSTANCE.getApplicationContext()).getScaledTouchSlop();
    }

    private class ScrollRecord {
        public int dx = -1;
        public int dy = -1;
        /**
         * The -1 defaults never equal the idle state 0, so the first idle callback is always
         * recorded.
         */
        public int scrollState = -1;

        ScrollRecord() {
        }
    }

    /**
     * Returns true only for an idle-state callback (state 0) whose state, dx and dy differ from
     * the last recorded ones, and then stores them. Any non-idle state returns false without
     * touching the record, so two consecutive idle (0, 0, 12) calls yield true and then false.
     */
    private boolean recordScroll(int scrollState, int dx, int dy) {
        boolean recorded = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(scrollState), new Integer(dx), new Integer(dy)}, this, quickRedirect, false, 25944);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (this.lastScroll == null) {
            this.lastScroll = new ScrollRecord();
        }
        if (scrollState != 0 || (this.lastScroll.scrollState == scrollState && this.lastScroll.dx == dx && this.lastScroll.dy == dy)) {
            return false;
        }
        this.lastScroll.scrollState = scrollState;
        this.lastScroll.dx = dx;
        this.lastScroll.dy = dy;
        recorded = true;
        return recorded;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, quickRedirect, false, 25937).isSupported) {
            return;
        }
        super.onScrollStateChanged(recyclerView, newState);
        // Zero is RecyclerView's idle state: once scrolling stops, children are refreshed without
        // preparing those that are not already animating.
        if (newState == 0) {
            updateChildren(recyclerView, false);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, quickRedirect, false, 25941).isSupported) {
            return;
        }
        // Refreshes only for a new idle-state scroll, with dynamic covers enabled, whose delta
        // along the list's axis is within the touch slop. With a slop of 8, a dy of 5 passes while
        // a dy of 20 is ignored.
        if (recordScroll(recyclerView.getScrollState(), dx, dy) && DynamicCoverSetting.isDynamicCoverEnabled(AppContextManager.INSTANCE.getApplicationContext()) && Math.abs(isVerticalList(recyclerView) ? dy : dx) <= this.touchSlop) {
            updateChildren(recyclerView, false);
        }
    }

    /**
     * With immediate true, children whose callbacks are not animating are prepared and then
     * evaluated. With false they are skipped, so only children already animating are re-evaluated.
     */
    public void updateChildren(RecyclerView target, boolean immediate) {
        if (PatchProxy.proxy(new Object[]{target, new Byte(immediate ? (byte) 1 : 0)}, this, quickRedirect, false, 25945).isSupported) {
            return;
        }
        if (isVerticalList(target)) {
            animateVertically(target, immediate);
        } else {
            animateHorizontally(target, immediate);
        }
    }

    /**
     * Orientation 1 means vertical for both LinearLayoutManager (GridLayoutManager included, as a
     * subclass) and StaggeredGridLayoutManager. A null or any other layout manager returns false,
     * which sends updateChildren to the horizontal pass.
     */
    private boolean isVerticalList(RecyclerView target) {
        boolean vertical = true;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{target}, this, quickRedirect, false, 25940);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        RecyclerView.LayoutManager layoutManager = target.getLayoutManager();
        if (layoutManager == null) {
            return false;
        }
        if (layoutManager instanceof LinearLayoutManager) {
            if (((LinearLayoutManager) layoutManager).getOrientation() != 1) {
                vertical = false;
            }
            return vertical;
        } else if (!(layoutManager instanceof StaggeredGridLayoutManager)) {
            return false;
        } else {
            if (((StaggeredGridLayoutManager) layoutManager).getOrientation() != 1) {
                vertical = false;
            }
            return vertical;
        }
    }

    private void initScreenWidth(Context context) {
        // Reads the screen width once; a stored 0 causes another read on the next call.
        if (!PatchProxy.proxy(new Object[]{context}, this, quickRedirect, false, 25938).isSupported && this.screenWidth == 0) {
            this.screenWidth = UIUtils.getScreenWidth(context);
        }
    }

    private void initScreenHeight(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, quickRedirect, false, 25943).isSupported && this.screenHeight == 0) {
            this.screenHeight = UIUtils.getScreenHeight(context);
        }
    }

    private void animateHorizontally(RecyclerView target, boolean immediate) {
        if (PatchProxy.proxy(new Object[]{target, new Byte(immediate ? (byte) 1 : 0)}, this, quickRedirect, false, 25939).isSupported) {
            return;
        }
        initScreenWidth(target.getContext());
        initScreenHeight(target.getContext());
        target.getLocationOnScreen(this.location);
        RecyclerView.LayoutManager lm = target.getLayoutManager();
        int N = target.getChildCount();
        int leftBound = this.location[0];
        int rightBound = Math.min(this.screenWidth, target.getWidth() + leftBound);
        // The whole list counts as hidden when at least a quarter of its height is above the
        // screen top, or at least half lies below the screen bottom. For example, with screen
        // height 2000, list height 800 and list top at y 1700, 300 <= 400 marks it hidden.
        boolean hidden = this.location[1] + (target.getHeight() >> 2) <= 0 || this.screenHeight - this.location[1] <= target.getHeight() >> 1;
        for (int i = 0; i < N; i++) {
            View v = target.getChildAt(i);
            RecyclerView.ViewHolder vh = target.getChildViewHolder(v);
            if (isDefaultViewType(vh)) {
                AnimationCallbacks callbacks = (AnimationCallbacks) vh;
                if (!callbacks.isAnimating()) {
                    if (!immediate) {
                        continue;
                    }
                    callbacks.prepareAnimation();
                }
                // A hidden list switches every evaluated child off regardless of that child's own
                // position.
                if (hidden) {
                    callbacks.setAnimating(false);
                    callbacks.onStart();
                } else {
                    int visibleWidth = 0;
                    int decoratedLeft = lm.getDecoratedLeft(v);
                    int decoratedRight = lm.getDecoratedRight(v);
                    int width = v.getWidth();
                    // Children that both start before the list's left edge and end past the right
                    // bound match neither branch and keep their current state.
                    if (decoratedLeft >= 0 || decoratedRight <= rightBound) {
                        if (decoratedLeft < 0) {
                            // Left edge clipped: a width of 400 at left -150 leaves 250 visible,
                            // and since 1000 > 1200 fails, the child is switched off.
                            visibleWidth = decoratedLeft + width;
                        } else {
                            // Converts the right edge to screen x and subtracts any overflow past
                            // the right bound. With the list at x 0, bound 1080, right edge 1150
                            // and width 400, this gives 330 visible, and 1320 > 1200 switches it
                            // on; exactly 300 would stay off.
                            int offScreenOnRight = leftBound + decoratedRight;
                            visibleWidth = offScreenOnRight > rightBound ? width - (offScreenOnRight - rightBound) : width;
                        }
                        // A child counts as visible once more than three quarters of it is on screen.
                        if (visibleWidth * 4 > width * 3) {
                            callbacks.setAnimating(true);
                            callbacks.onEnd();
                        } else {
                            // A child switched off here reports not animating, so later
                            // non-immediate passes skip it until an immediate pass prepares it
                            // again.
                            callbacks.setAnimating(false);
                            callbacks.onStart();
                        }
                    }
                }
            }
        }
    }

    /**
     * Only view type 0 qualifies; both passes cast holders of that type to AnimationCallbacks, so
     * those holders must implement it.
     */
    public boolean isDefaultViewType(RecyclerView.ViewHolder holder) {
        boolean defaultType = true;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{holder}, this, quickRedirect, false, 25942);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (holder.getItemViewType() != 0) {
            defaultType = false;
        }
        return defaultType;
    }

    /**
     * Same measurement as the horizontal pass but along the y axis, with no whole-list hidden
     * check, so only the screen height is needed.
     */
    private void animateVertically(RecyclerView target, boolean immediate) {
        if (!PatchProxy.proxy(new Object[]{target, new Byte(immediate ? (byte) 1 : 0)}, this, quickRedirect, false, 25946).isSupported) {
            initScreenHeight(target.getContext());
            target.getLocationOnScreen(this.location);
            RecyclerView.LayoutManager lm = target.getLayoutManager();
            int N = target.getChildCount();
            int topBound = this.location[1];
            // The bottom bound is the lower of the screen bottom and the list's own bottom on
            // screen.
            int bottomBound = Math.min(this.screenHeight, target.getHeight() + topBound);
            for (int i = 0; i < N; i++) {
                View v = target.getChildAt(i);
                RecyclerView.ViewHolder vh = target.getChildViewHolder(v);
                if (isDefaultViewType(vh)) {
                    AnimationCallbacks callbacks = (AnimationCallbacks) vh;
                    if (!callbacks.isAnimating()) {
                        if (!immediate) {
                            continue;
                        }
                        callbacks.prepareAnimation();
                    }
                    int decoratedTop = lm.getDecoratedTop(v);
                    int decoratedBottom = lm.getDecoratedBottom(v);
                    int height = v.getHeight();
                    if (decoratedTop >= 0 || decoratedBottom <= bottomBound) {
                        int visibleHeight = 0;
                        if (decoratedTop < 0) {
                            visibleHeight = decoratedTop + height;
                        } else {
                            int offScreenOnBottom = topBound + decoratedBottom;
                            // With the list top at 0 and bound 1800, a 600-high child ending at
                            // 1900 has 500 visible; 2000 > 1800, so it is switched on.
                            visibleHeight = offScreenOnBottom > bottomBound ? height - (offScreenOnBottom - bottomBound) : height;
                        }
                        // A child counts as visible once more than three quarters of it is on screen.
                        if (visibleHeight * 4 > height * 3) {
                            callbacks.setAnimating(true);
                            callbacks.onEnd();
                        } else {
                            callbacks.setAnimating(false);
                            callbacks.onStart();
                        }
                    }
                }
            }
        }
    }
}
