/*
 * Exercises FrescoImageEngine through the ImageEngine interface in three ways: reading a picture's
 * pixel size from a file, pausing and resuming the Fresco image pipeline, and loading a file into
 * an ImageView the engine creates. The last two need Fresco set up, which the tests do by
 * initialising AppContextManager and then running InitFrescoTask, in that order. The PNGs are
 * written with Bitmap.compress into a TemporaryFolder, so every test reads real files that are
 * deleted afterwards.
 */
package com.bytedance.image_engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.util.Pair;
import android.widget.ImageView;
import com.bytedance.lifeservice.crm.Await;
import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.lifeservice.crm.app_base.inittask.InitFrescoTask;
import com.bytedance.image_engine.fresco.FrescoImageEngine;
import com.facebook.drawee.backends.pipeline.Fresco;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The media chooser asks the image engine for the size of picked files before it lays them out. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class FrescoImageEngineTest {
    /**
     * JUnit gives each test a fresh folder and removes it after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readsTheSizeOfAPictureAndZeroForAMissingFile() throws IOException {
        File png = tmp.newFile("picked.png");
        // 48 by 30 makes width and height differ, so a swap in the returned pair would show.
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
        // AppContextManager is initialised before InitFrescoTask runs, and the pipeline checks
        // below go straight to Fresco.
        AppContextManager.init(AppContextParams.Companion.build(RuntimeEnvironment.getApplication(), p -> kotlin.Unit.INSTANCE));
        new InitFrescoTask().run();
        ImageEngine engine = new FrescoImageEngine();
        engine.pause();
        assertTrue(Fresco.getImagePipeline().isPaused());
        // A second pause leaves the pipeline paused, and a single resume then unpauses it, so
        // pauses are not counted up.
        engine.pause();
        assertTrue(Fresco.getImagePipeline().isPaused());
        engine.resume();
        assertFalse(Fresco.getImagePipeline().isPaused());
    }

    /** A picture loaded into an image view already on screen (the preview pager's page) shows and answers its callback. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void loadIntoAViewOnScreenAnswersItsCallback() throws Exception {
        File png = tmp.newFile("page.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(48, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextManager.init(AppContextParams.Companion.build(RuntimeEnvironment.getApplication(), p -> kotlin.Unit.INSTANCE));
        new InitFrescoTask().run();
        ImageEngine engine = new FrescoImageEngine();
        ImageView view = engine.createImageView(activity, null, 0);
        activity.setContentView(view);
        // the window shows (the host keeps a new window hidden)
        ReflectionHelpers.callInstanceMethod(view.getViewRootImpl(), "handleAppVisibility", ClassParameter.from(boolean.class, true));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> answers = new ArrayList<>();
        // The requested 20 by 10 is smaller than the 48 by 30 picture.
        engine.loadImage(view, Uri.fromFile(png), 20, 10, null, new ImageLoadCallback() {
            @Override public void onFailure(Throwable throwable) { answers.add("failure"); }
            @Override public void onSuccess(Drawable drawable) { answers.add("success"); }
        });
        view.draw(new Canvas()); // the screen's next frame
        // Await.until waits for the asynchronous callback. The list must then hold exactly one
        // "success" and no "failure".
        Await.until(() -> !answers.isEmpty());
        assertEquals(List.of("success"), answers);
    }
}
