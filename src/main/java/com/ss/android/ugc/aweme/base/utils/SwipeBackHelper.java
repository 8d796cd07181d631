/*
 * init wraps the decor view's first child in a SwipeLayout that watches touches starting within
 * 24dp of the left edge. Once the finger moves right past the touch slop, the layout takes the
 * gesture, shifts the page by the finger's offset, and tells every listener the state and the drag
 * progress. On release past a third of the width the activity finishes; otherwise the page snaps
 * back. Any listener that reports swiping disabled blocks a new swipe.
 */
package com.ss.android.ugc.aweme.base.utils;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipe from the left edge to close an activity: the page follows the finger and the activity
 * finishes when it is released past a third of its width.
 */
public class SwipeBackHelper {
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;

    public interface SwipeStateListener {
        boolean isSwipeEnabled();

        void onSwipeStateChanged(int state, View downView);

        boolean onViewDragged(View downView, View draggedView, float percent);
    }

    private final Activity activity;
    /**
     * A plain list, so listeners should be added on the UI thread; they are called in the order
     * they were added.
     */
    private final List<SwipeStateListener> listeners = new ArrayList<>();

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public void addSwipeStateListener(SwipeStateListener listener) {
        listeners.add(listener);
    }

    /**
     * A second call does nothing because the first child is already a SwipeLayout; a decor view
     * with no child is left alone.
     */
    public void init() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (decor.getChildCount() == 0 || decor.getChildAt(0) instanceof SwipeLayout) {
            return;
        }
        View content = decor.getChildAt(0);
        decor.removeView(content);
        SwipeLayout layout = new SwipeLayout(activity);
        layout.addView(content);
        // Index 0 puts the wrapper back where the content was, under any later decor children.
        decor.addView(layout, 0);
    }

    private boolean enabled() {
        for (SwipeStateListener listener : listeners) {
            // A single false vetoes the swipe; an empty listener list allows it.
            if (!listener.isSwipeEnabled()) {
                return false;
            }
        }
        return true;
    }

    private final class SwipeLayout extends FrameLayout {
        private final float edge;
        private final int touchSlop;
        private float downX;
        private boolean fromEdge;
        private boolean dragging;

        SwipeLayout(Context context) {
            super(context);
            // Converts 24dp to pixels, so density 3 gives a 72px edge.
            edge = 24 * context.getResources().getDisplayMetrics().density;
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        private void startDrag() {
            dragging = true;
            for (SwipeStateListener listener : listeners) {
                listener.onSwipeStateChanged(STATE_DRAGGING, this);
            }
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                // enabled is asked only at touch down, so a listener that changes its answer
                // mid-gesture does not stop the current swipe.
                fromEdge = ev.getX() <= edge && enabled();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && fromEdge
                    && ev.getX() - downX > touchSlop) {
                // Returning true takes over the touch stream: later moves go to onTouchEvent, and
                // the children receive a cancel.
                startDrag();
                return true;
            }
            return super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // Reached when no child consumed the down, so an edge touch starts the drag at once
            // without waiting for the slop.
            if (!dragging && ev.getActionMasked() == MotionEvent.ACTION_DOWN && fromEdge) {
                startDrag();
                return true;
            }
            if (!dragging) {
                return super.onTouchEvent(ev);
            }
            View page = getChildAt(0);
            // Leftward movement is clamped at 0, so the page never moves left of its resting
            // position.
            float dx = Math.max(0, ev.getX() - downX);
            // percent is the offset over the width, so 400px on a 1080px page gives about 0.37; a
            // zero width gives 0 instead of dividing by zero.
            float percent = getWidth() == 0 ? 0 : dx / getWidth();
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    page.setTranslationX(dx);
                    for (SwipeStateListener listener : listeners) {
                        listener.onViewDragged(this, page, percent);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Cleared before listeners are notified, so a listener sees the layout already
                    // idle.
                    dragging = false;
                    for (SwipeStateListener listener : listeners) {
                        listener.onSwipeStateChanged(STATE_IDLE, this);
                    }
                    // Only ACTION_UP can finish the activity, and only above a third: 400/1080 ≈
                    // 0.37 finishes, while 300/1080 ≈ 0.28 snaps back. A cancel always snaps back.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && percent > 1f / 3) {
                        activity.finish();
                    } else {
                        page.setTranslationX(0);
                    }
                    return true;
                default:
                    return true;
            }
        }
    }
}
