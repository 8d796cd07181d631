/*
 * Drives CropRectMatrixAnimator from a 200×200 rect at the origin to a 300×300 rect at (200, 200),
 * both with identity matrices. At fraction 1 the overlay's crop window must equal the end rect.
 * The rects differ in both size and center, so an error in either would show up here.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.imagecrop.animation;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.widget.ImageView;

import com.bytedance.lifeservice.crm.mediachooser.image.imagecrop.CropOverlayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The crop window animation between two rects of different size and center. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class CropRectMatrixAnimatorTest {

    @Test
    public void windowEndsOnTheEndRect() {
        Application app = RuntimeEnvironment.getApplication();
        CropOverlayView overlay = new CropOverlayView(app);
        CropRectMatrixAnimator animator = new CropRectMatrixAnimator(overlay, new ImageView(app));
        animator.setStartState(new Matrix(), new RectF(0f, 0f, 200f, 200f));
        animator.setEndState(new Matrix(), new RectF(200f, 200f, 500f, 500f));

        // Jumps straight to the end of the animation without running any time.
        animator.setCurrentFraction(1f);

        // RectF equality compares all four edges exactly.
        assertEquals(new RectF(200f, 200f, 500f, 500f), overlay.getCropWindowRect());
    }
}
