/*
 * Tests the image preview and crop screens. Each test asks MediaNavigator or CropImageLauncher to
 * start a screen from a plain host activity, then builds the recorded intent into the real
 * activity. Preview tests need initFresco first and use the four-byte cache picture from photo.
 * They cover the result on back, tool bar visibility, and the long-press share sheet whose save
 * copies the file. The crop test hands a 300 by 200 bitmap over through PreviewHolder and checks
 * that the result rect and the written file agree.
 */
package com.bytedance.lifeservice.crm.mediachooser.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.lifeservice.crm.app_base.inittask.InitFrescoTask;
import com.bytedance.lifeservice.crm.mediachooser.MediaNavigator;
import com.bytedance.lifeservice.crm.mediachooser.R;
import com.bytedance.lifeservice.crm.mediachooser.image.imagecrop.CropImage;
import com.bytedance.lifeservice.crm.mediachooser.image.imagecrop.CropImageActivity;
import com.bytedance.lifeservice.crm.mediachooser.image.imagecrop.CropImageLauncher;
import com.bytedance.lifeservice.crm.mediachooser.image.imagecrop.PreviewHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The image preview as the router's image link opens it: one page a picture; back hands the selection back. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ImagePreviewActivityTest {

    @Test
    public void previewShowsThePictureAndBackReturnsIt() throws Exception {
        Application app = initFresco();
        List<String> images = photo(app);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric records the start instead of running it. The next line reads the recorded
        // intent.
        MediaNavigator.getInstance().openImagePreview(images, images, 0, 1, 1, host, "image_preview", 4,
                false, "{}", true, true, false, null);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), started.getComponent().getClassName());

        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, started).setup().get();
        ViewPager pager = preview.findViewById(R.id.screenshot_gallery);
        // A single image path gives a single pager page.
        assertEquals(1, pager.getAdapter().getCount());

        // Back sets the result and finishes. Its "extra_images" list carries the same path the
        // preview was given.
        preview.onBackPressed();

        ShadowActivity shadow = shadowOf(preview);
        assertTrue(preview.isFinishing());
        assertEquals(images.get(0), shadow.getResultIntent().getStringArrayListExtra("extra_images").get(0));
    }

    /** Without tap-to-dismiss the preview opens with its tool bar shown. */
    @Test
    public void toolsShowWhenThePreviewOpensWithoutTapToDismiss() throws Exception {
        Application app = initFresco();
        List<String> images = photo(app);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Differs from the first test only in arguments, as the javadoc above describes. The
        // preview is built with nothing else changed.
        MediaNavigator.getInstance().openImagePreview(images, images, 0, 1, 1, host, "image_preview", 1,
                false, "{}", false, false, false, null);
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, preview.findViewById(R.id.top_tools_layout).getVisibility());
    }

    /** A long press on a picture the album previews opens the share sheet; its save copies the picture to the pictures folder. */
    @Test
    public void longPressOpensTheShareSheetWhoseSaveCopiesThePicture() throws Exception {
        Application app = initFresco();
        AppContextManager.init(AppContextParams.Companion.build(app, p -> kotlin.Unit.INSTANCE));
        List<String> images = photo(app);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MediaNavigator.getInstance().openImagePreview(images, images, 0, 1, 1, host, "image_preview", 4,
                false, "{}", true, false, false, null);
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // An ACTION_DOWN at (10, 10) with no ACTION_UP, followed by one second of looper time, is
        // longer than the platform's long-press timeout. The long press fires and the share sheet
        // fragment is added.
        long t = SystemClock.uptimeMillis();
        preview.findViewById(R.id.swipe_back_layout).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The sheet is looked up by its tag. If it was never added, the lookup yields null and the
        // next line throws.
        ShareBottomSheetFragment sheet = (ShareBottomSheetFragment) preview.getSupportFragmentManager().findFragmentByTag("share_bottom_sheet_fragment");
        sheet.getView().findViewById(R.id.btn_save_file).performClick();
        File pictures = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] saved = null;
        // The copy is polled on the real file system with real sleeps, up to 200 times 10 ms. The
        // loop waits for the first file to reach 4 bytes, the full size of the picture, not just
        // for a file to appear.
        for (int i = 0; i < 200 && (saved == null || saved.length == 0 || saved[0].length() < 4); i++) {
            Thread.sleep(10);
            saved = pictures.listFiles();
        }
        assertEquals(4, saved[0].length());
    }

    /** The crop launcher opens the crop screen on the picture the preview hands over; done crops the 1:1 window. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cropScreenReturnsTheSquareCrop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A 300 by 200 bitmap makes 200 the shorter side, which caps any 1:1 crop window.
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CropImageLauncher launcher = new CropImageLauncher();
        launcher.setActivity(host);
        // wide.png is never written. The picture reaches the crop screen only through
        // PreviewHolder below.
        launcher.setImageUri(Uri.fromFile(new File(app.getCacheDir(), "wide.png")));
        launcher.launch();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), started.getComponent().getClassName());
        // Must run after launch and before the crop activity is built, so the bitmap is in place
        // when the activity sets up.
        PreviewHolder.setBitmap(picture);

        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, started).setup().get();
        // 600 ms of looper time lets the crop screen finish its setup before done is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        crop.findViewById(R.id.bt_finish_crop).performClick();
        // Cropping completes asynchronously. The loop idles the main looper up to 300 times, 10 ms
        // apart, until the activity finishes.
        for (int i = 0; i < 300 && !crop.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        ShadowActivity shadow = shadowOf(crop);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        CropImage.ActivityResult result = shadow.getResultIntent().getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
        // The rect must be square, wider than 100 and no wider than 200, the bitmap's shorter
        // side.
        Rect rect = result.getCropRect();
        assertEquals(rect.width(), rect.height());
        assertTrue(rect.width() > 100 && rect.width() <= 200);
        // The "uri" extra holds a file path. Decoding that file must give exactly the rect's size,
        // which ties the written file to the reported rect.
        Bitmap written = decode(shadow.getResultIntent().getStringExtra("uri"));
        assertEquals(rect.width(), written.getWidth());
        assertEquals(rect.height(), written.getHeight());
    }

    /**
     * Returns the decoded bitmap, or null if the stream cannot be decoded, in which case the
     * caller's size asserts throw.
     */
    private static Bitmap decode(String path) throws Exception {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** A four-byte picture in the cache, as the list the preview takes. */
    private static List<String> photo(Application app) throws Exception {
        // Each call rewrites the same photo.jpg, so repeated tests always start from the same four
        // bytes.
        File photo = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 0, 0});
        }
        return Collections.singletonList(photo.getAbsolutePath());
    }

    /**
     * Both the app context and InitFrescoTask are set up before a preview activity is built. The
     * application is returned for the caller's files.
     */
    private static Application initFresco() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextManager.init(AppContextParams.Companion.build(app, p -> kotlin.Unit.INSTANCE));
        new InitFrescoTask().run();
        return app;
    }
}
