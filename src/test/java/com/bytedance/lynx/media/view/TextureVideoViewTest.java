/*
 * Builds a TextureVideoView on the Robolectric application context, turns surface reuse off, and
 * checks what its listener answers when the surface texture is destroyed.
 */
package com.bytedance.lynx.media.view;

import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TextureVideoViewTest {

    @Test
    public void withReuseOffTheViewLetsTextureViewReleaseTheTexture() {
        TextureVideoView view = new TextureVideoView(RuntimeEnvironment.getApplication());
        view.setReuseSurfaceTexture(false);

        // A true return tells TextureView, per the Android contract, to release this
        // SurfaceTexture itself.
        assertTrue(view.getSurfaceTextureListener().onSurfaceTextureDestroyed(new SurfaceTexture(0)));
    }
}
