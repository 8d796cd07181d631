/*
 * Throttles Fresco image loading while a RecyclerView scrolls: the shared image pipeline is paused
 * during fast drags and flings, and resumed once scrolling slows or stops. Speed is judged only by
 * the vertical delta of each callback.
 */
package com.ss.android.ugc.aweme.framework.fresco;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.facebook.drawee.backends.pipeline.Fresco;

public class FrescoRecycleViewScrollListener extends RecyclerView.OnScrollListener {
    public static ChangeQuickRedirect quickRedirect;
    private int scrollThreshold;

    public FrescoRecycleViewScrollListener(int scrollThreshold) {
        this.scrollThreshold = scrollThreshold;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, quickRedirect, false, 29894).isSupported) {
            return;
        }
        super.onScrollStateChanged(recyclerView, newState);
        // State 0 is idle, so loading resumes whenever scrolling ends, including after a fling
        // paused it.
        if (newState == 0) {
            Fresco.getImagePipeline().resume();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, quickRedirect, false, 29895).isSupported) {
            return;
        }
        super.onScrolled(recyclerView, dx, dy);
        int abs = Math.abs(dy);
        // Scroll state 1 is dragging and 2 is settling. With a threshold of 30, a drag step of dy
        // = -45 pauses (45 >= 30), a step of 10 resumes, and any settling step pauses regardless
        // of speed.
        if (recyclerView.getScrollState() == 1 && abs < this.scrollThreshold) {
            Fresco.getImagePipeline().resume();
        } else if (recyclerView.getScrollState() == 1 && abs >= this.scrollThreshold) {
            Fresco.getImagePipeline().pause();
        } else if (recyclerView.getScrollState() == 2) {
            Fresco.getImagePipeline().pause();
        }
    }
}
