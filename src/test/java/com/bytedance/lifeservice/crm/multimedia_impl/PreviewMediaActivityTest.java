/*
 * Robolectric tests drive the preview screen that follows a capture. Each test opens the screen
 * from a plain host activity through the launcher, reads the intent the launcher started for a
 * result, and builds the preview on that intent, so the screen gets exactly the extras the
 * launcher wrote. Tapping use must finish with RESULT_OK and an intent carrying the path, the
 * media type and a content URI, and tapping reshoot must finish as cancelled. The last test runs
 * the camera screen in video mode and checks that stopping a recording starts the preview for a
 * clip file that exists.
 */
package com.bytedance.lifeservice.crm.multimedia_impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.bytedance.android.ktx.AppGlobals;
import com.bytedance.lifeservice.crm.TestPageHost;
import com.bytedance.lifeservice.crm.multimedia_api.ILsMultimediaService;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The camera's preview step: a recording opens the preview for its clip, "use" hands back its path and URI. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class PreviewMediaActivityTest {
    /**
     * A small file in the app's files directory that stands for a recorded clip. It is written
     * again before every test, so each path the tests send names an existing file.
     */
    private File photo;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both set-up calls run before any activity in these tests is built.
        TestPageHost.quietStart(app);
        AppGlobals.INSTANCE.init(app, null);
        photo = new File(app.getFilesDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Three bytes are enough, because the tests check only the path and URI and never the
            // clip's content.
            out.write(new byte[]{1, 2, 3});
        }
    }

    /**
     * Goes through the launcher rather than building the preview directly, so every open also
     * checks that the launcher asks for a result with request code 2048 and targets
     * PreviewMediaActivity. The returned controller has already run setup, so the screen is
     * resumed and its buttons can be clicked.
     */
    private ActivityController<PreviewMediaActivity> openPreview(Bundle params) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PreviewMediaActivity.launcher.start(host, params);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(2048, started.requestCode);
        assertEquals(PreviewMediaActivity.class.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(PreviewMediaActivity.class, started.intent).setup();
    }

    @Test
    public void useVideoReturnsItsPathAndFileProviderUri() {
        Bundle params = new Bundle();
        // Media type 1 is the case the camera sends for a recording, as the last test asserts.
        params.putInt("media_type", 1);
        params.putString("video_path", photo.getAbsolutePath());
        PreviewMediaActivity activity = openPreview(params).get();

        activity.findViewById(R.id.tv_use).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals(photo.getAbsolutePath(), result.getStringExtra("path"));
        assertEquals(1, result.getIntExtra("mediaType", -1));
        // Only the URI's authority is pinned, and its path part is left unchecked.
        assertEquals("com.bytedance.lifeservice.crm.fileprovider", result.getData().getAuthority());
    }

    @Test
    public void reshootCancelsAndAMissingPathStillAnswersOkWithoutData() {
        Bundle params = new Bundle();
        params.putInt("media_type", 0);
        // Media type 0 with no video_path: use still finishes with RESULT_OK, but the result
        // carries neither a URI nor a path, so a caller must expect both to be null.
        PreviewMediaActivity first = openPreview(params).get();
        first.findViewById(R.id.tv_use).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());
        assertNull(shadowOf(first).getResultIntent().getData());
        assertNull(shadowOf(first).getResultIntent().getStringExtra("path"));

        // The same bundle is reused with the video extras added, so the second screen has a real
        // clip and only the button tapped differs.
        params.putInt("media_type", 1);
        params.putString("video_path", photo.getAbsolutePath());
        PreviewMediaActivity second = openPreview(params).get();
        second.findViewById(R.id.tv_reshoot).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(second).getResultCode());
        assertTrue(second.isFinishing());
    }

    /** In video mode the take button starts a recording and the next tap stops it: the preview opens on the clip. */
    @Test
    public void aRecordingOpensThePreviewOfItsClip() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The camera screen is opened through the multimedia service bound in ServiceManager, then
        // built on the intent that call started.
        ServiceManager.get().getService(ILsMultimediaService.class).openTakePhotoOrVideoActivity(host, new Bundle());
        TakePhotoOrVideoActivity camera = Robolectric.buildActivity(TakePhotoOrVideoActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();

        // The first click switches to video mode. The next tap on the take button starts a
        // recording, and the one after stops it.
        camera.findViewById(R.id.tv_take_video).performClick();
        camera.findViewById(R.id.iv_take_action).performClick();
        camera.findViewById(R.id.iv_take_action).performClick();
        // The started preview is looked for only after the main looper has run every pending task.
        shadowOf(Looper.getMainLooper()).idle();

        Intent shown = shadowOf(camera).getNextStartedActivity();
        assertEquals(PreviewMediaActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(1, shown.getIntExtra("media_type", -1));
        // The path must name a file that exists on disk, not merely be set.
        assertTrue(new File(shown.getStringExtra("video_path")).exists());
    }
}
