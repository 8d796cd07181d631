/*
 * Builds VideoPreviewActivity directly with a VideoAttachment for a three-byte file in the app
 * files dir, in the same Bundle shape MediaNavigator uses. It presses complete and checks the
 * activity finishes with RESULT_OK and the clip's path first in "extra_images". App context and
 * InitFrescoTask setup run before the activity is built.
 */
package com.bytedance.lifeservice.crm.mediachooser.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.lifeservice.crm.app_base.inittask.InitFrescoTask;
import com.bytedance.lifeservice.crm.mediachooser.R;
import com.bytedance.lifeservice.crm.mediachooser.model.VideoAttachment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The chooser's video preview: opened with a clip as MediaNavigator packs it, "complete" hands back its path. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class VideoPreviewActivityTest {

    @Test
    public void completeReturnsTheClipPath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextManager.init(AppContextParams.Companion.build(app, p -> kotlin.Unit.INSTANCE));
        new InitFrescoTask().run();
        // The clip holds only three bytes. The test asserts nothing about playback, only the
        // returned path.
        File clip = new File(app.getFilesDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Only the path is set on the attachment. That path is what complete returns.
        VideoAttachment video = new VideoAttachment();
        video.setVideoPath(clip.getAbsolutePath());
        Bundle bundle = new Bundle();
        bundle.putParcelable("video_attachment", video);
        // Passes preview mode 0 under "video_preview_mode".
        bundle.putInt("video_preview_mode", 0);
        Intent intent = new Intent(app, VideoPreviewActivity.class);
        // "gd_ext_json" is an empty JSON object.
        intent.putExtra("gd_ext_json", "{}");
        // putExtras copies the bundle's entries to the top level of the intent's extras, where the
        // activity reads them by key.
        intent.putExtras(bundle);
        VideoPreviewActivity activity = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();

        // Complete is expected to set RESULT_OK, put the clip path in "extra_images" and finish,
        // as the asserts check.
        activity.findViewById(R.id.complete_btn).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(clip.getAbsolutePath(), shadow.getResultIntent().getStringArrayListExtra("extra_images").get(0));
    }
}
