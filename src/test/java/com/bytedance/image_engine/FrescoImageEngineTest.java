package com.bytedance.image_engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.util.Pair;
import com.bytedance.image_engine.fresco.FrescoImageEngine;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The media chooser asks the image engine for the size of picked files before it lays them out. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class FrescoImageEngineTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readsTheSizeOfAPictureAndZeroForAMissingFile() throws IOException {
        File png = tmp.newFile("picked.png");
        Bitmap bitmap = Bitmap.createBitmap(48, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageEngine engine = new FrescoImageEngine();
        Pair<Integer, Integer> size = engine.getImageSize(png);
        assertEquals(48, (int) size.first);
        assertEquals(30, (int) size.second);

        // A file that cannot be opened gives (0, 0) instead of an error.
        Pair<Integer, Integer> none = engine.getImageSize(new File(tmp.getRoot(), "gone.png"));
        assertEquals(0, (int) none.first);
        assertEquals(0, (int) none.second);
    }

    /** The gallery pauses the engine while its list flings and resumes it when the list settles. */
    @Test
    public void pauseAndResumeFollowTheListScroll() {
        // Plain Java memory and transcoding: this host has no native image code.
        Fresco.initialize(RuntimeEnvironment.getApplication(), ImagePipelineConfig.newBuilder(RuntimeEnvironment.getApplication())
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build());
        ImageEngine engine = new FrescoImageEngine();
        engine.pause();
        assertTrue(Fresco.getImagePipeline().isPaused());
        engine.pause();
        assertTrue(Fresco.getImagePipeline().isPaused());
        engine.resume();
        assertFalse(Fresco.getImagePipeline().isPaused());
    }
}
