/*
 * Extends a linear layout manager so that, after each scroll pass, any distance the list could not
 * absorb goes to the registered ScrollCallback listeners, and so that smooth scrolling uses
 * FastLinearSmoothScroller, whose speed rises with the distance to the target. Predictive item
 * animations are turned off. A one-shot SmoothScrollCallback can be stored with
 * setSmoothScrollListener before calling smoothScrollToPosition. That call hands it to the
 * scroller, which reports start and stop, and then drops the stored reference.
 */
package com.handmark.pulltorefresh.library.recyclerview;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.common.utility.collection.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExtendLinearLayoutManager extends LinearLayoutManager implements ScrollListenerHost {

    private boolean mChildFocusAllowed;

    /**
     * Created on the first addScrollListener call and never holds duplicates; copy-on-write lets a
     * listener add or remove listeners while it is being notified.
     */
    private CopyOnWriteArrayList<ScrollCallback> mListeners;

    /**
     * Held weakly so a pending one-shot listener does not keep its owner alive; if it has been
     * collected, the scroll runs without callbacks.
     */
    private WeakReference<SmoothScrollCallback> mSmoothScrollListenerRef;

    public ExtendLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    /**
     * The stored listener serves this scroll only: clearing it afterwards means the next
     * smoothScrollToPosition runs without callbacks unless a new listener is set first.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        SmoothScrollCallback smoothScrollListener = mSmoothScrollListenerRef == null ? null : mSmoothScrollListenerRef.get();
        scrollToPositionFast(recyclerView, state, position, smoothScrollListener);
        setSmoothScrollListener(null);//clear the cached listener
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The unconsumed part is what the base manager could not scroll, e.g. dy 50 with only 20
        // pixels left before the end gives 30; zero means the scroll was fully absorbed and nobody
        // is notified.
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
        // Same as the vertical case, for horizontal scrolls.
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

    /**
     * Null listeners are ignored, and a listener already present is not added twice.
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
        if (mListeners != null && listener != null) {
            mListeners.remove(listener);
        }
    }

    /**
     * Clears the previous weak reference so its listener is no longer used; passing null leaves
     * only that cleared reference, whose get() then returns null.
     */
    public void setSmoothScrollListener(SmoothScrollCallback listener) {
        if (mSmoothScrollListenerRef != null) {
            mSmoothScrollListenerRef.clear();
        }
        if (listener != null) {
            mSmoothScrollListenerRef = new WeakReference<>(listener);
        }
    }

    /**
     * Inner class so it can read the enclosing manager's first visible position and scroll vector;
     * its listener hears one start and at most one stop.
     */
    public class FastLinearSmoothScroller extends LinearSmoothScroller {
        private final float mSpeedPerPixel;
        private SmoothScrollCallback mListener;

        public FastLinearSmoothScroller(Context context, int targetPosition, SmoothScrollCallback listner) {
            super(context);
            setTargetPosition(targetPosition);
            // The target is set first because the speed depends on the distance to it; the speed
            // is then fixed for this scroller's lifetime.
            mSpeedPerPixel = calculateSpeedPerPixel(context.getResources().getDisplayMetrics());
            mListener = listner;
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel shrink as the target gets farther from the first visible
            // item: temp = 10 - distance / 12, floored at 1, then divided by densityDpi. E.g.
            // distance 60 gives 5, so at 480 dpi about 0.0104 ms per pixel; from a distance of 108
            // on it stays at 1.
            int pos = getTargetPosition();
            int 总共多少行 = Math.abs(pos - findFirstVisibleItemPosition());
            float temp = 10;
            temp -= 总共多少行 / 12.0f;
            temp = Math.max(temp, 1);
            return temp / displayMetrics.densityDpi;
        }

        @Override
        protected int calculateTimeForScrolling(int dx) {
            // Rounds up so any non-zero distance takes at least 1 ms, e.g. 1000 px at 0.0104 ms
            // per px gives 11 ms; a zero distance gives 0.
            return (int)Math.ceil(Math.abs(dx) * mSpeedPerPixel);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegates to the enclosing LinearLayoutManager, which derives the direction from
            // where the target lies relative to the current layout.
            return ExtendLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected void onStart() {
            if (mListener != null) {
                mListener.onSmoothScrollStart();
            }
            super.onStart();
        }

        @Override
        protected void onStop() {
            // The listener is cleared after its stop call, so it hears the stop at most once even
            // if onStop runs again.
            super.onStop();

            if (mListener != null) {
                mListener.onSmoothScrollStop();
                mListener = null;
            }
        }
    }

    /**
     * Clamps the target into [0, itemCount - 1], e.g. 15 with 10 items becomes 9; with no items it
     * becomes 0.
     */
    public void scrollToPositionFast(RecyclerView recyclerView, RecyclerView.State state, int position, final SmoothScrollCallback listener) {
        int itemCount = getItemCount();
        if (position >= itemCount) {
            position = itemCount - 1;
        }
        if (position < 0) {
            position = 0;
        }

        FastLinearSmoothScroller scroller = new FastLinearSmoothScroller(recyclerView.getContext(), position, listener);
        startSmoothScroll(scroller);
    }

    @Override
    public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View focused) {
        if (mChildFocusAllowed) {
            return true;
        }
        return super.onRequestChildFocus(parent, state, child, focused);
    }

}
