/*
 * Captures a view twice through WebViewBlankDetector with native graphics, first with a black rect
 * over its left half and then with nothing drawn. The first capture must give blank type 0 and the
 * second must give 1. So pixels from the first capture must not survive into the second, even when
 * the detector reuses its bitmap.
 */
package com.bytedance.ls.sdk.blank.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebViewBlankDetectorTest {
    @Test
    public void aBlankPageShowsNothingOfThePreviousCapture() {
        boolean[] content = {true};
        View page = new View(RuntimeEnvironment.getApplication()) {
            @Override
            public void draw(Canvas canvas) {
                super.draw(canvas);
                if (content[0]) {
                    Paint paint = new Paint();
                    paint.setColor(Color.BLACK);
                    // Covers x from 0 to 100 across the full height, which is half of the 200-wide
                    // view.
                    canvas.drawRect(0, 0, 100, 400, paint);
                }
            }
        };
        page.layout(0, 0, 200, 400);
        assertEquals(0, WebViewBlankDetector.INSTANCE.detect(page).getBlankType());
        // the same page, now empty and transparent, is captured into the reused bitmap
        content[0] = false;
        assertEquals(1, WebViewBlankDetector.INSTANCE.detect(page).getBlankType());
    }
}
