package com.bytedance.lifeservice.crm.mediachooser.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.bytedance.lifeservice.crm.mediachooser.MediaNavigator;
import com.bytedance.lifeservice.crm.mediachooser.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The image preview as the router's image link opens it: one page a picture; back hands the selection back. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ImagePreviewActivityTest {

    @Test
    public void previewShowsThePictureAndBackReturnsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER).experiment().setNativeCodeDisabled(true).build());
        File photo = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 0, 0});
        }
        List<String> images = Collections.singletonList(photo.getAbsolutePath());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MediaNavigator.getInstance().openImagePreview(images, images, 0, 1, 1, host, "image_preview", 4,
                false, "{}", true, true, false, null);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), started.getComponent().getClassName());

        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, started).setup().get();
        ViewPager pager = preview.findViewById(R.id.screenshot_gallery);
        assertEquals(1, pager.getAdapter().getCount());

        preview.onBackPressed();

        ShadowActivity shadow = shadowOf(preview);
        assertTrue(preview.isFinishing());
        assertEquals(photo.getAbsolutePath(), shadow.getResultIntent().getStringArrayListExtra("extra_images").get(0));
    }
}
