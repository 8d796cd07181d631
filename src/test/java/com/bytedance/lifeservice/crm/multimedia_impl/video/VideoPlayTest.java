/*
 * Robolectric tests run the video player screen end to end. A playVideo bridge call made with a
 * parameter map must answer code 1 and start VideoPlayActivity, which is then built and run until
 * idle. The engine takes the clip's duration from metadata registered on the shadow retriever, and
 * playback time moves only when the tests advance the main looper's clock. The checks cover the
 * toolbar button's icon and the engine's play state, a position that holds still while paused, the
 * stop at the end, playing on after a seek past the end, rebuilding layers on a released view, and
 * the retry view when no address is given.
 */
package com.bytedance.lifeservice.crm.multimedia_impl.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.ies.xbridge.XBridgePlatformType;
import com.bytedance.lifeservice.crm.app_base.xbridge.method.PlayVideoMethod;
import com.bytedance.lifeservice.crm.multimedia_impl.R;
import com.bytedance.lifeservice.crm.multimedia_impl.video.ui.VideoPlayActivity;
import com.bytedance.lifeservice.crm.multimedia_impl.video.ui.layer.VideoLayerManager;
import com.ss.android.videoshop.api.VideoStateInquirer;
import com.ss.android.videoshop.context.VideoContext;
import com.ss.android.videoshop.mediaview.SimpleMediaView;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** The page's playVideo call opens VideoPlayActivity through the multimedia service; the toolbar's
 * play button pauses and resumes the engine, the position and duration show, the end completes. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class VideoPlayTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppContextManager.init(AppContextParams.build(app, params -> Unit.INSTANCE));
    }

    /**
     * playAddr is sent as a one-item list, or as an empty list for null, which is the case that
     * must show the retry view. The bridge answers through the callback into answer.
     */
    private ActivityController<VideoPlayActivity> open(String playAddr, String videoId) {
        Map<String, Object> params = new HashMap<>();
        params.put("playAddr", playAddr == null ? Collections.emptyList() : Collections.singletonList(playAddr));
        params.put("coverImage", Collections.singletonList("cover.png"));
        params.put("videoId", videoId);
        params.put("loop", false);
        AtomicReference<Map<String, ?>> answer = new AtomicReference<>();
        new PlayVideoMethod().realHandle(params, answer::set, XBridgePlatformType.WEB);
        // The bridge must answer code 1 before the test looks for the started activity.
        assertEquals(1, answer.get().get("code"));
        // The screen is started from the application context, so the intent is read from the
        // application's shadow.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class, started).setup();
        // Pending main-looper tasks run here, so callers get a screen already in its starting
        // state; the first test asserts playing right away.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Advances the main looper's clock by the given milliseconds and runs every task that falls
     * due, which is how playback time passes in these tests.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(VideoPlayActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void playsPausesResumesAndCompletes() {
        String clip = app.getCacheDir() + "/clip.mp4";
        // Registers a 10000 ms duration for the path, so the duration label reads 00:10.
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        ActivityController<VideoPlayActivity> controller = open(clip, "v1");
        VideoPlayActivity activity = controller.get();
        VideoContext video = VideoContext.from(activity);
        assertTrue(video.isPlaying());
        assertTrue(activity.findViewById(R.id.play_btn).isShown());

        // After 2000 ms the current-time label must have moved off 00:00.
        idleFor(2000);
        assertNotEquals("00:00", text(activity, R.id.current_tv));
        assertEquals("00:10", text(activity, R.id.duration_tv));
        VideoStateInquirer player = ((SimpleMediaView) activity.findViewById(R.id.simple_media_view)).getVideoStateInquirer();

        ImageView playButton = activity.findViewById(R.id.halfscreen_play_btn);
        // While playing, the button shows the pause icon; a tap pauses the engine and swaps in the
        // play icon.
        assertEquals(R.drawable.lsm_video_pause_bottom, shadowOf(playButton.getDrawable()).getCreatedFromResId());
        playButton.performClick();
        assertFalse(video.isPlaying());
        assertEquals(R.drawable.lsm_video_play_bottom, shadowOf(playButton.getDrawable()).getCreatedFromResId());
        // A paused engine must report the same position after 3000 ms have passed.
        int pausedAt = player.getCurrentPosition();
        idleFor(3000);
        assertEquals(pausedAt, player.getCurrentPosition());

        playButton.performClick();
        assertTrue(video.isPlaying());
        // Resumed at roughly 2 s into a 10 s clip, 10000 ms is more than enough to reach the end.
        // The engine then stops and the label reads 00:10.
        idleFor(10000);
        assertFalse(video.isPlaying());
        assertEquals("00:10", text(activity, R.id.current_tv));

        // a seek after the end, then play, plays on from there
        ((SimpleMediaView) activity.findViewById(R.id.simple_media_view)).execCommand(new com.ss.android.videoshop.a.LayerCommand(209, 4000L));
        // Play after the seek starts from the 4000 ms point. Integer division by 1000 gives 4
        // whole seconds, which allows a few milliseconds to pass before the read.
        playButton.performClick();
        assertTrue(video.isPlaying());
        assertEquals(4, player.getCurrentPosition() / 1000);

        // Runs the rest of the lifecycle so the screen is torn down at the end of the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void aReleasedViewGivenLayersAgainPlaysAndPausesFromTheToolbar() {
        String clip = app.getCacheDir() + "/clip.mp4";
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        VideoPlayActivity activity = open(clip, "v1").get();
        SimpleMediaView view = activity.findViewById(R.id.simple_media_view);
        // After release the view is rebuilt with the default layers on the same URL, and the
        // toolbar button must again pause playback.
        view.release();
        new VideoLayerManager.VideoLayerBuilder(view).setVideoUrl(clip).enableDefaultLayers().build();
        view.play();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(VideoContext.from(activity).isPlaying());
        activity.findViewById(R.id.halfscreen_play_btn).performClick();
        assertFalse(VideoContext.from(activity).isPlaying());
    }

    @Test
    public void aVideoIdWithoutUrlShowsTheRetryView() {
        // With a video id but no address, playback never starts and the retry view is shown.
        VideoPlayActivity activity = open(null, "v2").get();
        assertFalse(VideoContext.from(activity).isPlaying());
        assertTrue(activity.findViewById(R.id.tv_click_to_retry).isShown());
    }
}
