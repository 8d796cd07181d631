/*
 * Runs under Robolectric so an Android SurfaceTexture and Surface can be built on the JVM, and
 * checks that a frame given a size and a size listener still reports invalid until a Surface is
 * attached.
 */
package com.ss.android.vesdk.c;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.ss.android.ttvecamera.TEFrameSizei;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SurfaceCameraFrameTest {

    @Test
    public void frameWithSizeListenerAndSurfaceIsValid() {
        SurfaceCameraFrame frame = new SurfaceCameraFrame();
        TEFrameSizei size = new TEFrameSizei();
        size.width = 1280;
        size.height = 720;
        frame.setFrameSize(size);
        frame.setSizeListener(newSize -> { });
        assertFalse(frame.isValid());

        // The texture name 0 is arbitrary here; the assertion below depends only on a Surface
        // having been set.
        frame.setSurface(new Surface(new SurfaceTexture(0)));
        assertTrue(frame.isValid());
    }
}
