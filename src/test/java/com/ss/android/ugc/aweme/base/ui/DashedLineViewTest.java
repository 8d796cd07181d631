/*
 * Checks that DashedLineView can draw under Robolectric: a view built from the application context
 * is given a 100 by 4 frame and drawn onto a bitmap of the same size.
 */
package com.ss.android.ugc.aweme.base.ui;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class DashedLineViewTest {

    /** A laid-out line draws without throwing. */
    @Test
    public void drawsALine() {
        DashedLineView view = new DashedLineView(RuntimeEnvironment.getApplication());
        // Without a layout the view has zero width and height, so the draw would not cover the
        // line's real bounds.
        view.layout(0, 0, 100, 4);
        view.draw(new Canvas(Bitmap.createBitmap(100, 4, Bitmap.Config.ARGB_8888)));
    }
}
