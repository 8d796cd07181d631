/*
 * One test feeds scroll steps to FrescoRecycleViewScrollListener from a list that always reports
 * it is being dragged. It checks that Fresco's image pipeline resumes or pauses depending on the
 * size of each step.
 */
package com.ss.android.ugc.aweme.framework.fresco;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class FrescoRecycleViewScrollListenerTest {

    /** While the list is dragged, a slow step resumes image loading and a fast one pauses it. */
    @Test
    public void slowDragResumesAndFastDragPauses() {
        Fresco.initialize(RuntimeEnvironment.getApplication());
        ImagePipeline pipeline = Fresco.getImagePipeline();
        // Forcing SCROLL_STATE_DRAGGING makes each onScrolled call count as a drag step.
        RecyclerView dragged = new RecyclerView(RuntimeEnvironment.getApplication()) {
            @Override
            public int getScrollState() {
                return SCROLL_STATE_DRAGGING;
            }
        };
        // With 20 passed in, a step of 5 is expected to resume loading and a step of -30 to pause
        // it. The negative step shows that the direction of the step does not prevent the pause.
        FrescoRecycleViewScrollListener listener = new FrescoRecycleViewScrollListener(20);
        // The pipeline is paused first, so the resume caused by the slow step can be seen.
        pipeline.pause();
        listener.onScrolled(dragged, 0, 5);
        assertFalse(pipeline.isPaused());
        listener.onScrolled(dragged, 0, -30);
        assertTrue(pipeline.isPaused());
    }
}
