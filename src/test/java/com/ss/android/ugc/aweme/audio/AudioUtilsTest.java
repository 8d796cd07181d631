/*
 * Checks AudioUtils' music-volume cache. Registering the receiver reads the current music volume
 * and caches it as a fraction of the stream maximum. Volume-changed broadcasts for the music
 * stream refresh the cache and other streams are ignored. After unregistering, getVolume reads the
 * audio service directly. Volumes are set on the simulated AudioManager, and broadcasts are
 * delivered by draining the main looper.
 */
package com.ss.android.ugc.aweme.audio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class AudioUtilsTest {

    /**
     * Rounds volume divided by max to two decimals, half up, so the expected value matches exactly
     * under the zero delta the assertions use. For example, 7 of 15 is 0.4666… and becomes 0.47.
     */
    private static double ratio(int volume, int max) {
        return new BigDecimal(volume * 1.0D / max).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    private static void volumeChanged(Application app, int stream) {
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION")
                .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", stream));
        // Registered receivers run on the main looper, so it is idled before the volume is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** While the volume receiver is registered the music volume is cached and refreshed by music-stream broadcasts only. */
    @Test
    public void volumeReceiverKeepsMusicVolume() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextManager.init(AppContextParams.Companion.build(app, p -> kotlin.Unit.INSTANCE));
        AudioManager audioManager = app.getSystemService(AudioManager.class);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        AudioUtils.registerVolumeChangedListener(app);
        assertEquals(ratio(7, max), AudioUtils.getVolume(), 0);

        // The volume drops to 3 with no music broadcast yet, so reading 7 next shows the cached
        // value was used.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        // A ring-stream broadcast must leave the cached music value unchanged.
        volumeChanged(app, AudioManager.STREAM_RING);
        assertEquals(ratio(7, max), AudioUtils.getVolume(), 0);
        volumeChanged(app, AudioManager.STREAM_MUSIC);
        assertEquals(ratio(3, max), AudioUtils.getVolume(), 0);

        // Without the receiver every read goes to the audio service.
        AudioUtils.unregisterVolumeChangedListener(app);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        assertEquals(ratio(5, max), AudioUtils.getVolume(), 0);
    }
}
