/*
 * Checks that a config built with a maximum of 6 and a minimum of 2 reports 6 from
 * getMaxSelectable2, so the minimum count does not become the limit.
 */
package com.bytedance.lifeservice.crm.mediachooser.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The chooser config's selection limits. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageChooserConfigTest {
    @Test
    public void multiChoiceLimitIsTheMaxCount() {
        ImageChooserConfig config = ImageChooserConfig.Builder.create().withMaxCount(6).withMinCount(2).build();

        assertEquals(6, config.getMaxSelectable2());
    }
}
