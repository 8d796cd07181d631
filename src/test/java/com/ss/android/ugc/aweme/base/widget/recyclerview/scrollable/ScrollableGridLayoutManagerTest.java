/*
 * One test flips ScrollableGridLayoutManager's scroll switch and checks that vertical scrolling
 * follows it while horizontal scrolling stays off.
 */
package com.ss.android.ugc.aweme.base.widget.recyclerview.scrollable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ScrollableGridLayoutManagerTest {

    /** A vertical grid scrolls once scrolling is switched on, and stops again when it is switched off. */
    @Test
    public void scrollsOnlyWhileEnabled() {
        ScrollableGridLayoutManager grid = new ScrollableGridLayoutManager(RuntimeEnvironment.getApplication(), null, 0, 0);
        // A new manager starts with scrolling off.
        assertFalse(grid.canScrollVertically());
        grid.setScrollEnabled(true);
        assertTrue(grid.canScrollVertically());
        // Even with scrolling on, this vertical grid never reports horizontal scrolling.
        assertFalse(grid.canScrollHorizontally());
        grid.setScrollEnabled(false);
        assertFalse(grid.canScrollVertically());
    }
}
