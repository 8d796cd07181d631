/*
 * Builds a BadgeView from an attribute set, as a layout would supply it, and checks that a large
 * count is shown capped.
 */
package com.bytedance.ies.dmt.ui.common.views;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.AttributeSet;

import com.bytedance.ies.dmt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class BadgeViewTest {

    /** A count badge declared in a layout shows counts above 99 as "99+". */
    @Test
    public void countBadgeFromLayoutCapsAt99() {
        // The mode attribute is passed through a built AttributeSet, so the constructor's own
        // attribute reading sets the badge up.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.badge_mode, "2").build();
        BadgeView badge = new BadgeView(RuntimeEnvironment.getApplication(), attrs);

        // 120 is above 99, so the expected text is "99+" rather than "120".
        badge.setCount(120);

        assertEquals("99+", badge.getText().toString());
    }
}
