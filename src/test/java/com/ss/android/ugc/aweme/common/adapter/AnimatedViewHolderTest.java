package com.ss.android.ugc.aweme.common.adapter;

import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class AnimatedViewHolderTest {

    /** A holder for an Aweme item is created on its item view. */
    @Test
    public void holderIsCreatedOnItsItemView() {
        View item = new View(RuntimeEnvironment.getApplication());
        AbsAwemeViewHolder holder = new AbsAwemeViewHolder(item) {
            public void setAnimating(boolean val) { }
            public boolean isAnimating() { return false; }
            public void onReset() { }
            public void prepareAnimation() { }
            public void onStart() { }
            public void onEnd() { }
        };
        assertSame(item, holder.itemView);
    }
}
