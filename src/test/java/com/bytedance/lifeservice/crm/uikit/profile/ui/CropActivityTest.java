/*
 * Sets up the singletons the crop screen uses (Keva, AppGlobals, the app context and ABMock) and
 * writes a 600x400 PNG to the cache directory. It opens the crop screen through CropLauncher from
 * a plain host and rebuilds CropActivity from the intent that was started for a result. After
 * tapping confirm, it polls until the screen finishes and decodes the file named in the result.
 * NATIVE graphics mode gives bitmaps real pixels, so compress and decode work.
 */
package com.bytedance.lifeservice.crm.uikit.profile.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.bytedance.android.ktx.AppGlobals;
import com.bytedance.ies.abmock.ABMockCore;
import com.bytedance.ies.abmock.NoOpDataCenterListener;
import com.bytedance.ies.abmock.datacenter.DefaultSettingsAccessor;
import com.bytedance.ies.abmock.datacenter.DefaultSettingsReader;
import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.keva.KevaBuilder;
import com.bytedance.lifeservice.crm.uikit.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The cover crop screen: its launcher opens it on a picture; confirm cuts the box out and answers the cut's file. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {
    @Test
    public void confirmAnswersTheSquareCutOfThePicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KevaBuilder.getInstance().setContext(app);
        AppGlobals.INSTANCE.init(app, null);
        AppContextManager.init(AppContextParams.Companion.build(app, p -> kotlin.Unit.INSTANCE));
        ABMockCore.getInstance().init2(app, new NoOpDataCenterListener(), new DefaultSettingsReader(), new DefaultSettingsAccessor());
        File picture = new File(app.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // 600 wide by 400 tall, so a square box can be at most 400 on each side.
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The 7 passed here is expected back as the request code on the next check.
        CropActivity.CropLauncher.start(host, picture.getAbsolutePath(), false, 1f, 0, 7, 0, 0, false, 0, false);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        // visible() attaches the window so the views are laid out before confirm is tapped.
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, started.intent).setup().visible().get();

        crop.findViewById(R.id.tv_confirm).performClick();
        // The cut completes asynchronously. The loop idles the main looper and sleeps 10 ms per
        // round, for up to 300 rounds (about 3 seconds), and stops as soon as the activity
        // finishes.
        for (int i = 0; i < 300 && !crop.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The result intent's data is a file path; the cut's PNG is read from it.
        byte[] png = Files.readAllBytes(new File(shadowOf(crop).getResultIntent().getData().getPath()).toPath());
        Bitmap cut = BitmapFactory.decodeByteArray(png, 0, png.length);
        // the 1:1 box over the 600x400 picture: its full height
        assertEquals(400, cut.getWidth());
        assertEquals(400, cut.getHeight());
    }
}
