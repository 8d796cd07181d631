/*
 * Runs a checker chain built from ShortVideoChecker followed by MediaValidityChecker, which is
 * bound to a config with duration and size limits. Video and image infos all point at a real
 * 10-byte file in the cache. Each case contrasts passesAll with passesAllWithContext, and one case
 * uses a path that was never written.
 */
package com.bytedance.lifeservice.crm.mediachooser.album;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.bytedance.lifeservice.crm.mediachooser.album.checker.MediaCheckerChain;
import com.bytedance.lifeservice.crm.mediachooser.album.checker.MediaValidityChecker;
import com.bytedance.lifeservice.crm.mediachooser.album.checker.ShortVideoChecker;
import com.bytedance.lifeservice.crm.mediachooser.common.ImageChooserConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The chooser's checker chain judging album items by the chooser config. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumCheckerTest {
    private Context context;
    private MediaCheckerChain chain;
    private File file;

    @Before
    public void setUp() throws IOException {
        context = RuntimeEnvironment.getApplication();
        // The limits are: video duration 3000 to 60000 ms, max video size 1000, and max file size
        // 2000, in the same units that setSize takes below.
        ImageChooserConfig config = new ImageChooserConfig();
        config.setVideoMinDuration(3000);
        config.setVideoMaxDuration(60_000);
        config.setMaxVideoSize(1000);
        config.setMaxFileSize(2000);
        chain = new MediaCheckerChain();
        chain.addChecker(new ShortVideoChecker());
        chain.addChecker(new MediaValidityChecker(context, config));
        // The file really exists, so any file-existence check passes and only durations and sizes
        // decide the outcome.
        file = new File(context.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[10]);
        }
    }

    private AlbumHelper.VideoInfo video(long durationMs, long size) {
        AlbumHelper.VideoInfo info = new AlbumHelper.VideoInfo();
        info.setVideoPath(file.getAbsolutePath());
        info.setDuration(durationMs);
        info.setSize(size);
        return info;
    }

    @Test
    public void videoWithinLimitsPasses() {
        AlbumHelper.VideoInfo info = video(10_000, 500);
        // 10000 ms lies inside 3000–60000 and size 500 is under 1000, so both entry points pass.
        assertTrue(chain.passesAll(info));
        assertTrue(chain.passesAllWithContext(info, context, false));
    }

    @Test
    public void videoOutsideDurationOrSizeIsRejected() {
        // 500 ms is rejected through passesAll. The next three use passesAllWithContext: 2000 ms
        // is below the 3000 minimum, 61000 ms is above the 60000 maximum, and size 1500 is above
        // the video limit of 1000.
        assertFalse(chain.passesAll(video(500, 500)));
        assertFalse(chain.passesAllWithContext(video(2000, 500), context, false));
        assertFalse(chain.passesAllWithContext(video(61_000, 500), context, false));
        assertFalse(chain.passesAllWithContext(video(10_000, 1500), context, false));
    }

    @Test
    public void missingOrOversizedImageIsRejected() {
        AlbumHelper.ImageInfo image = new AlbumHelper.ImageInfo();
        image.setImagePath(file.getAbsolutePath());
        image.setSize(100);
        assertTrue(chain.passesAllWithContext(image, context, false));
        // 3000 exceeds the max file size of 2000. The size then goes back to 100, so only the
        // missing file can explain the final rejection.
        image.setSize(3000);
        assertFalse(chain.passesAllWithContext(image, context, false));
        image.setSize(100);
        // gone.jpg is never written. This call also passes true as the last argument, unlike the
        // earlier ones.
        image.setImagePath(new File(context.getCacheDir(), "gone.jpg").getAbsolutePath());
        assertFalse(chain.passesAllWithContext(image, context, true));
    }
}
