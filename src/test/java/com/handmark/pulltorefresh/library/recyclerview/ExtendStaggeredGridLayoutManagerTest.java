/*
 * One test checks that ExtendStaggeredGridLayoutManager, when asked to smooth-scroll to an item
 * before the ones on screen, builds a scroller that moves toward the start. An override of
 * startSmoothScroll captures the scroller so the test can ask it for its direction.
 */
package com.handmark.pulltorefresh.library.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Smooth scrolling heads toward the target, whichever side of the shown items it lies on. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class ExtendStaggeredGridLayoutManagerTest {
    @Test
    public void smoothScrollToAnItemAboveTheShownOnesHeadsTowardTheStart() {
        Context context = RuntimeEnvironment.getApplication();
        // A one-slot array lets the anonymous subclass hand the started scroller back to the test
        // method.
        final RecyclerView.SmoothScroller[] started = new RecyclerView.SmoothScroller[1];
        ExtendStaggeredGridLayoutManager manager = new ExtendStaggeredGridLayoutManager(context, null, 0, 0) {
            @Override
            public void startSmoothScroll(RecyclerView.SmoothScroller smoothScroller) {
                started[0] = smoothScroller;
                super.startSmoothScroll(smoothScroller);
            }
        };
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                // Items are 10 px tall in a 100 px view, so only a few positions near 50 are laid
                // out.
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 100;
            }
        });
        // Scrolling to 50 before measuring and laying out makes position 50 the first child. The
        // target 0 then lies above every shown item.
        recyclerView.scrollToPosition(50);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 100, 100);
        assertEquals(50, recyclerView.getChildAdapterPosition(manager.getChildAt(0)));

        recyclerView.smoothScrollToPosition(0);

        // The manager supplies the direction for target 0. A negative y means scrolling toward the
        // start; a positive y would move away from the target.
        PointF vector = ((LinearSmoothScroller) started[0]).computeScrollVectorForPosition(0);
        assertTrue("scroll vector " + vector, vector.y < 0);
    }
}
