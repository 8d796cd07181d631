/*
 * Checks that DraweeImageEngine's holder follows the engine's state: attached after resume and
 * detached after pause.
 */
package com.bytedance.image_engine.fresco;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.facebook.drawee.view.DraweeHolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The drawee engine's holder loads only while the engine is not paused. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class DraweeImageEngineTest {
    @Test
    public void pauseDetachesItsHolderAndResumeAttachesIt() {
        DraweeImageEngine engine = new DraweeImageEngine(RuntimeEnvironment.getApplication());
        engine.init();
        // holder is a private field read through ReflectionHelpers, and init runs first so that
        // the field has been set.
        DraweeHolder<?> holder = ReflectionHelpers.getField(engine, "holder");
        engine.resume();
        assertTrue(holder.isAttached());
        engine.pause();
        assertFalse(holder.isAttached());
    }
}
