/*
 * A staggered-grid layout manager that, like its linear counterpart, passes any scroll distance it
 * could not absorb to registered ScrollCallback listeners and disables predictive item animations.
 * Smooth scrolling uses an anonymous LinearSmoothScroller that takes its direction from comparing
 * the target with the first attached child. It also ignores the caller's snap preference when
 * making the target visible.
 */
package com.handmark.pulltorefresh.library.recyclerview;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bytedance.common.utility.collection.CollectionUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class ExtendStaggeredGridLayoutManager extends StaggeredGridLayoutManager implements ScrollListenerHost {

    private CopyOnWriteArrayList<ScrollCallback> mListeners;

    public ExtendStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The part of dy the grid could not scroll, e.g. 40 requested and 15 consumed gives 25, is
        // passed to every listener; nothing is sent when it is zero.
        int consume = super.scrollVerticallyBy(dy, recycler, state);
        if (!CollectionUtils.isEmpty(mListeners)) {
            int unconsumed = dy - consume;
            if (unconsumed != 0) {
                for (ScrollCallback listener : mListeners) {
                    listener.onUnconsumedVerticalScroll(unconsumed);
                }
            }
        }
        return consume;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Horizontal counterpart of scrollVerticallyBy.
        int consume = super.scrollHorizontallyBy(dx, recycler, state);
        if (!CollectionUtils.isEmpty(mListeners)) {
            int unconsumed = dx - consume;
            if (unconsumed != 0) {
                for (ScrollCallback listener : mListeners) {
                    listener.onUnconsumedHorizontalScroll(unconsumed);
                }
            }
        }
        return consume;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Smooth scroller that always moves vertically, toward the start when there are no
        // children or the target lies before the first child, and toward the end otherwise.
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    // E.g. with the first child at adapter position 20, target 5 gives (0, -1) and
                    // target 30 gives (0, 1).
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        // -1 scrolls toward the start, 1 toward the end
                        final int direction = getChildCount() == 0 || targetPosition < getPosition(getChildAt(0)) ? -1 : 1;
                        if (direction == 0) {
                            return null;
                        }
                        return new PointF(0, direction);
                    }

                    // The caller's snap preference is replaced by SNAP_TO_ANY, so the view snaps
                    // to start or end depending on where it currently lies relative to the list.
                    @Override
                    public int calculateDyToMakeVisible(View view,
                                                        int snapPreference) {
                        return super.calculateDyToMakeVisible(view, SNAP_TO_ANY);
                    }

                };
        // The target must be set before startSmoothScroll, since the scroller needs it to search
        // for the view.
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    /**
     * Null is ignored, duplicates are skipped, and the list is created on first use.
     */
    @Override
    public void addScrollListener(ScrollCallback listener) {
        if (listener == null) {
            return;
        }

        if (mListeners == null) {
            mListeners = new CopyOnWriteArrayList<>();
        } else if (mListeners.contains(listener)) {
            return;
        }
        mListeners.add(listener);
    }

    @Override
    public void removeScrollListener(ScrollCallback listener) {
        // Does nothing when no list exists yet or the listener is null.
        if (mListeners != null && listener != null) {
            mListeners.remove(listener);
        }
    }
}
